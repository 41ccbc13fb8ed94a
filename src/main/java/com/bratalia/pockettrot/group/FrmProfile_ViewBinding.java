/*
 * Binds the views of a user-profile layout into the fields of an FrmProfile. Each id is resolved
 * under the source view, required to exist and cast to the stated type, and any failure throws
 * during construction. Two views, the top layout and a tag label, are resolved and type-checked
 * but never stored on the target.
 */
package com.bratalia.pockettrot.group;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

public class FrmProfile_ViewBinding implements Unbinder {
  /**
   * Lookups run in source order, so a missing id aborts binding at that point and leaves every
   * later field unassigned.
   */
  public FrmProfile_ViewBinding(FrmProfile target, View source) {
    // The cast result is dropped, so this enforces only that the top layout exists and is a
    // ConstraintLayout.
    Utils.castView(Utils.findRequiredView(source, R.id.act_profile_top_layout, "field 'act_profile_top_layout'"), R.id.act_profile_top_layout, "field 'act_profile_top_layout'", ConstraintLayout.class);
    target.act_profile_img = Utils.castView(Utils.findRequiredView(source, R.id.act_profile_img, "field 'act_profile_img'"), R.id.act_profile_img, "field 'act_profile_img'", ImageView.class);
    // The help icon is bound as an ImageView, while the text-style entries that follow use
    // EnhancedTextView.
    target.frm_profile_help = Utils.castView(Utils.findRequiredView(source, R.id.frm_profile_help, "field 'frm_profile_help'"), R.id.frm_profile_help, "field 'frm_profile_help'", ImageView.class);
    // Checked for presence and type like the top layout, but no field on the target receives this
    // view.
    Utils.castView(Utils.findRequiredView(source, R.id.act_profile_superfan_tag, "field 'act_profile_superfan_tag'"), R.id.act_profile_superfan_tag, "field 'act_profile_superfan_tag'", EnhancedTextView.class);
    target.act_profile_nickname = Utils.castView(Utils.findRequiredView(source, R.id.act_profile_nickname, "field 'act_profile_nickname'"), R.id.act_profile_nickname, "field 'act_profile_nickname'", EnhancedTextView.class);
    target.act_profile_email = Utils.castView(Utils.findRequiredView(source, R.id.act_profile_email, "field 'act_profile_email'"), R.id.act_profile_email, "field 'act_profile_email'", EnhancedTextView.class);
    target.act_profile_heart = Utils.castView(Utils.findRequiredView(source, R.id.act_profile_heart, "field 'act_profile_heart'"), R.id.act_profile_heart, "field 'act_profile_heart'", EnhancedTextView.class);
    target.act_profile_setting_btn = Utils.castView(Utils.findRequiredView(source, R.id.act_profile_setting_btn, "field 'act_profile_setting_btn'"), R.id.act_profile_setting_btn, "field 'act_profile_setting_btn'", EnhancedTextView.class);
    target.act_profile_sub_btn = Utils.castView(Utils.findRequiredView(source, R.id.act_profile_sub_btn, "field 'act_profile_sub_btn'"), R.id.act_profile_sub_btn, "field 'act_profile_sub_btn'", EnhancedTextView.class);
    target.act_profile_alarm_btn = Utils.castView(Utils.findRequiredView(source, R.id.act_profile_alarm_btn, "field 'act_profile_alarm_btn'"), R.id.act_profile_alarm_btn, "field 'act_profile_alarm_btn'", EnhancedTextView.class);
    target.act_profile_term_btn = Utils.castView(Utils.findRequiredView(source, R.id.act_profile_term_btn, "field 'act_profile_term_btn'"), R.id.act_profile_term_btn, "field 'act_profile_term_btn'", EnhancedTextView.class);
    target.act_profile_contact_btn = Utils.castView(Utils.findRequiredView(source, R.id.act_profile_contact_btn, "field 'act_profile_contact_btn'"), R.id.act_profile_contact_btn, "field 'act_profile_contact_btn'", EnhancedTextView.class);
    target.act_profile_pruchase_btn = Utils.castView(Utils.findRequiredView(source, R.id.act_profile_pruchase_btn, "field 'act_profile_pruchase_btn'"), R.id.act_profile_pruchase_btn, "field 'act_profile_pruchase_btn'", EnhancedTextView.class);
    target.act_profile_logout_btn = Utils.castView(Utils.findRequiredView(source, R.id.act_profile_logout_btn, "field 'act_profile_logout_btn'"), R.id.act_profile_logout_btn, "field 'act_profile_logout_btn'", EnhancedTextView.class);
    // The version label is the last required view, so a layout lacking any earlier id fails before
    // reaching it.
    target.act_profile_ver_tv = Utils.castView(Utils.findRequiredView(source, R.id.act_profile_ver_tv, "field 'act_profile_ver_tv'"), R.id.act_profile_ver_tv, "field 'act_profile_ver_tv'", EnhancedTextView.class);
  }

  /**
   * Empty body; bound fields are not cleared when unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
