/*
 * Binds the views of an ActSuperFanReg screen from a root view, in ButterKnife's binding style.
 * Each lookup goes through findRequiredView, which throws an IllegalStateException naming the
 * field when the id is absent, and then through castView, which throws when the view has another
 * class. Ten of the eleven lookups only run that check and keep nothing; the select-artist button
 * is the one reference stored on the target. Construction therefore needs a layout that already
 * holds all eleven ids.
 */
package com.bratalia.pockettrot.purchase;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.google.android.material.card.MaterialCardView;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

import butterknife.internal.Utils;

public class ActSuperFanReg_ViewBinding implements Unbinder {
  public ActSuperFanReg_ViewBinding(ActSuperFanReg target, View source) {
    // Each result here is discarded, so these lines only require that the layout contains the view
    // with the expected class; removing one of these ids from the layout breaks construction even
    // though no field receives it.
    Utils.castView(Utils.findRequiredView(source, R.id.act_request_vm_layout, "field 'act_request_vm_layout'"), R.id.act_request_vm_layout, "field 'act_request_vm_layout'", ConstraintLayout.class);
    Utils.castView(Utils.findRequiredView(source, R.id.act_actionbar_back_btn, "field 'act_actionbar_back_btn'"), R.id.act_actionbar_back_btn, "field 'act_actionbar_back_btn'", ImageView.class);
    Utils.castView(Utils.findRequiredView(source, R.id.act_superfan_logo, "field 'act_superfan_logo'"), R.id.act_superfan_logo, "field 'act_superfan_logo'", ImageView.class);
    Utils.castView(Utils.findRequiredView(source, R.id.act_actionbar_title, "field 'act_actionbar_title'"), R.id.act_actionbar_title, "field 'act_actionbar_title'", EnhancedTextView.class);
    Utils.castView(Utils.findRequiredView(source, R.id.act_setting_desc, "field 'act_setting_desc'"), R.id.act_setting_desc, "field 'act_setting_desc'", EnhancedTextView.class);
    Utils.castView(Utils.findRequiredView(source, R.id.act_superfan_msg_card, "field 'act_superfan_msg_card'"), R.id.act_superfan_msg_card, "field 'act_superfan_msg_card'", MaterialCardView.class);
    Utils.castView(Utils.findRequiredView(source, R.id.act_superfan_img_anchor01, "field 'act_superfan_img_anchor01'"), R.id.act_superfan_img_anchor01, "field 'act_superfan_img_anchor01'", ImageView.class);
    Utils.castView(Utils.findRequiredView(source, R.id.act_superfan_img_anchor02, "field 'act_superfan_img_anchor02'"), R.id.act_superfan_img_anchor02, "field 'act_superfan_img_anchor02'", ImageView.class);
    Utils.castView(Utils.findRequiredView(source, R.id.act_superfan_img_anchor03, "field 'act_superfan_img_anchor03'"), R.id.act_superfan_img_anchor03, "field 'act_superfan_img_anchor03'", ImageView.class);
    Utils.castView(Utils.findRequiredView(source, R.id.act_superfan_tv_term, "field 'act_superfan_tv_term'"), R.id.act_superfan_tv_term, "field 'act_superfan_tv_term'", EnhancedTextView.class);
    // This is the only assignment to target, so act_superfan_reg_select_artist_btn is the one
    // ActSuperFanReg field this binding fills.
    target.act_superfan_reg_select_artist_btn = (EnhancedTextView)Utils.castView(Utils.findRequiredView(source, R.id.act_superfan_reg_select_artist_btn, "field 'act_superfan_reg_select_artist_btn'"), R.id.act_superfan_reg_select_artist_btn, "field 'act_superfan_reg_select_artist_btn'", EnhancedTextView.class);
  }

  /**
   * Clears nothing, so the target keeps its button reference after unbind.
   */
  @Override
  public void unbind() {
  }
}
