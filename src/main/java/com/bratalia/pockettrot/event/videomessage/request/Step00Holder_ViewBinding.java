/*
 * Binds Step00Holder's six fields from the step layout: the title, message, hint, artist list,
 * empty layout and purchase button. It also resolves the layout root, two guidelines, a step image
 * and the empty-state text into locals only. Every id must be present with the expected view
 * class, otherwise ButterKnife's Utils throws and the holder cannot be built.
 */
package com.bratalia.pockettrot.event.videomessage.request;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pockettrot.R;

import java.util.Objects;

public class Step00Holder_ViewBinding implements Unbinder {
  public Step00Holder_ViewBinding(Step00Holder target, View source) {
    // Views without a matching field are still looked up, so a missing view fails here
    ConstraintLayout requestLayout = Utils.castView(Utils.findRequiredView(source, R.id.act_request_vm_layout, "field 'act_request_vm_layout'"), R.id.act_request_vm_layout, "field 'act_request_vm_layout'", ConstraintLayout.class);
    // The null check on target runs only after the root lookup, so a layout without the root fails
    // before a null target is reported.
    Objects.requireNonNull(target);
    Guideline guidelineLeft = Utils.castView(Utils.findRequiredView(source, R.id.act_request_vm_guideline_left, "field 'act_request_vm_guideline_left'"), R.id.act_request_vm_guideline_left, "field 'act_request_vm_guideline_left'", Guideline.class);
    Guideline guidelineRight = Utils.castView(Utils.findRequiredView(source, R.id.act_request_vm_guideline_right, "field 'act_request_vm_guideline_right'"), R.id.act_request_vm_guideline_right, "field 'act_request_vm_guideline_right'", Guideline.class);
    ImageView step01Img = Utils.castView(Utils.findRequiredView(source, R.id.act_request_vm_step01_img, "field 'act_request_vm_step01_img'"), R.id.act_request_vm_step01_img, "field 'act_request_vm_step01_img'", ImageView.class);
    target.act_request_vm_step01_title = Utils.castView(Utils.findRequiredView(source, R.id.act_request_vm_step01_title, "field 'act_request_vm_step01_title'"), R.id.act_request_vm_step01_title, "field 'act_request_vm_step01_title'", EnhancedTextView.class);
    target.act_request_vm_select_artist_msg = Utils.castView(Utils.findRequiredView(source, R.id.act_request_vm_select_artist_msg, "field 'act_request_vm_select_artist_msg'"), R.id.act_request_vm_select_artist_msg, "field 'act_request_vm_select_artist_msg'", EnhancedTextView.class);
    target.act_request_vm_select_artist_hint = Utils.castView(Utils.findRequiredView(source, R.id.act_request_vm_select_artist_hint, "field 'act_request_vm_select_artist_hint'"), R.id.act_request_vm_select_artist_hint, "field 'act_request_vm_select_artist_hint'", EnhancedTextView.class);
    // The list has to be an RVBase, because Step00Holder calls setEmptyView and setShowEmptyView
    // on it.
    target.act_request_vm_select_artist_rv = Utils.castView(Utils.findRequiredView(source, R.id.act_request_vm_select_artist_rv, "field 'act_request_vm_select_artist_rv'"), R.id.act_request_vm_select_artist_rv, "field 'act_request_vm_select_artist_rv'", RVBase.class);
    // This layout is registered as the list's empty view and is shown when a fetch keeps no
    // purchases.
    target.act_request_vm_select_artist_empty = Utils.castView(Utils.findRequiredView(source, R.id.act_request_vm_select_artist_empty, "field 'act_request_vm_select_artist_empty'"), R.id.act_request_vm_select_artist_empty, "field 'act_request_vm_select_artist_empty'", LinearLayout.class);
    EnhancedTextView emptyText = Utils.castView(Utils.findRequiredView(source, R.id.act_request_vm_select_artist_empty_tv, "field 'act_request_vm_select_artist_empty_tv'"), R.id.act_request_vm_select_artist_empty_tv, "field 'act_request_vm_select_artist_empty_tv'", EnhancedTextView.class);
    // Step00Holder attaches to this view the click that opens the artist selection screen.
    target.act_setting_sub_manager_item_purchase_btn = Utils.castView(Utils.findRequiredView(source, R.id.act_setting_sub_manager_item_purchase_btn, "field 'act_setting_sub_manager_item_purchase_btn'"), R.id.act_setting_sub_manager_item_purchase_btn, "field 'act_setting_sub_manager_item_purchase_btn'", EnhancedTextView.class);
  }

  /**
   * unbind has an empty body, so the target keeps its view fields after it is called.
   */
  @Override
  public void unbind() {
  }
}
