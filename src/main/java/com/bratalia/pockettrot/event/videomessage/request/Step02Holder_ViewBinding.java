/*
 * Binds a Step02Holder to the views under source. Each id is looked up with ButterKnife's
 * required-view helper and cast to the expected class. Six results are written into the holder's
 * fields and six are kept only in local variables. All binding happens in this constructor, so the
 * holder's fields are set once it returns and are not looked up again. Any id missing from the
 * layout, or a view of another class, makes the constructor throw with the "field '...'" text in
 * the message, so the layout must contain every id listed here.
 */
package com.bratalia.pockettrot.event.videomessage.request;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

import butterknife.internal.Utils;

import java.util.Objects;

public class Step02Holder_ViewBinding implements Unbinder {
  /**
   * source is the root of the step's inflated layout, and every lookup below searches under it.
   */
  public Step02Holder_ViewBinding(Step02Holder target, View source) {
    // Required views that the holder does not keep
    ConstraintLayout layout = Utils.castView(
        Utils.findRequiredView(source, R.id.act_request_vm_layout, "field 'act_request_vm_layout'"), R.id.act_request_vm_layout, "field 'act_request_vm_layout'", ConstraintLayout.class);
    // target is checked only after the root layout lookup, so a missing layout is reported before
    // a null holder; a null target throws NullPointerException here before any field is written.
    Objects.requireNonNull(target);
    Guideline guidelineLeft = Utils.castView(
        Utils.findRequiredView(source, R.id.act_request_vm_guideline_left, "field 'act_request_vm_guideline_left'"), R.id.act_request_vm_guideline_left, "field 'act_request_vm_guideline_left'", Guideline.class);
    Guideline guidelineRight = Utils.castView(
        Utils.findRequiredView(source, R.id.act_request_vm_guideline_right, "field 'act_request_vm_guideline_right'"), R.id.act_request_vm_guideline_right, "field 'act_request_vm_guideline_right'", Guideline.class);
    EnhancedTextView title = Utils.castView(
        Utils.findRequiredView(source, R.id.act_request_vm_step03_title, "field 'act_request_vm_step03_title'"), R.id.act_request_vm_step03_title, "field 'act_request_vm_step03_title'", EnhancedTextView.class);
    // From here the holder's fields are filled one by one in order; if a later lookup throws, the
    // fields already assigned keep their views.
    target.act_request_vm_step03_artist_img = Utils.castView(
        Utils.findRequiredView(source, R.id.act_request_vm_step03_artist_img, "field 'act_request_vm_step03_artist_img'"), R.id.act_request_vm_step03_artist_img, "field 'act_request_vm_step03_artist_img'", ImageView.class);
    target.act_request_vm_step03_artist_name = Utils.castView(
        Utils.findRequiredView(source, R.id.act_request_vm_step03_artist_name, "field 'act_request_vm_step03_artist_name'"), R.id.act_request_vm_step03_artist_name, "field 'act_request_vm_step03_artist_name'", EnhancedTextView.class);
    target.act_request_vm_step03_user_name_about = Utils.castView(
        Utils.findRequiredView(source, R.id.act_request_vm_step03_user_name_about, "field 'act_request_vm_step03_user_name_about'"), R.id.act_request_vm_step03_user_name_about, "field 'act_request_vm_step03_user_name_about'", EnhancedTextView.class);
    // The anchor is only looked up and not stored, but the lookup still makes it a required view
    // of the layout.
    EnhancedTextView anchor01 = Utils.castView(
        Utils.findRequiredView(source, R.id.act_request_vm_step03_anchor01, "field 'act_request_vm_step03_anchor01'"), R.id.act_request_vm_step03_anchor01, "field 'act_request_vm_step03_anchor01'", EnhancedTextView.class);
    target.act_request_vm_step03_type01 = Utils.castView(
        Utils.findRequiredView(source, R.id.act_request_vm_step03_type01, "field 'act_request_vm_step03_type01'"), R.id.act_request_vm_step03_type01, "field 'act_request_vm_step03_type01'", EnhancedTextView.class);
    target.act_request_vm_step03_type02 = Utils.castView(
        Utils.findRequiredView(source, R.id.act_request_vm_step03_type02, "field 'act_request_vm_step03_type02'"), R.id.act_request_vm_step03_type02, "field 'act_request_vm_step03_type02'", EnhancedTextView.class);
    target.act_request_vm_step03_type03 = Utils.castView(
        Utils.findRequiredView(source, R.id.act_request_vm_step03_type03, "field 'act_request_vm_step03_type03'"), R.id.act_request_vm_step03_type03, "field 'act_request_vm_step03_type03'", EnhancedTextView.class);
    EnhancedTextView anchor02 = Utils.castView(
        Utils.findRequiredView(source, R.id.act_request_vm_step02_anchor02, "field 'act_request_vm_step02_anchor02'"), R.id.act_request_vm_step02_anchor02, "field 'act_request_vm_step02_anchor02'", EnhancedTextView.class);
  }

  @Override
  public void unbind() {
  }
}
