/*
 * Binds a Step03Holder to the views of its layout. Each step04 id is looked up under source and
 * cast to the expected class. The result is either stored in one of six holder fields or only
 * checked for existence. A lookup throws when an id is missing or the view has another class, so
 * construction fails unless the layout matches. ButterKnife.bind in Step03Holder's constructor
 * runs this code, and the text listener attached right after it needs the input field assigned at
 * the end here.
 */
package com.bratalia.pockettrot.event.videomessage.request;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

import butterknife.internal.Utils;

import java.util.Objects;

public class Step03Holder_ViewBinding implements Unbinder {
  public Step03Holder_ViewBinding(Step03Holder target, View source) {
    // Required views that the holder does not keep
    ConstraintLayout layout = Utils.castView(
        Utils.findRequiredView(source, R.id.act_request_vm_layout, "field 'act_request_vm_layout'"), R.id.act_request_vm_layout, "field 'act_request_vm_layout'", ConstraintLayout.class);
    // A null holder throws here, after the layout lookup has run and before any holder field is
    // written.
    Objects.requireNonNull(target);
    Guideline guidelineLeft = Utils.castView(
        Utils.findRequiredView(source, R.id.act_request_vm_guideline_left, "field 'act_request_vm_guideline_left'"), R.id.act_request_vm_guideline_left, "field 'act_request_vm_guideline_left'", Guideline.class);
    Guideline guidelineRight = Utils.castView(
        Utils.findRequiredView(source, R.id.act_request_vm_guideline_right, "field 'act_request_vm_guideline_right'"), R.id.act_request_vm_guideline_right, "field 'act_request_vm_guideline_right'", Guideline.class);
    // The title must exist in the layout but is not stored, since the holder has no field for it.
    EnhancedTextView title = Utils.castView(
        Utils.findRequiredView(source, R.id.act_request_vm_step04_title, "field 'act_request_vm_step04_title'"), R.id.act_request_vm_step04_title, "field 'act_request_vm_step04_title'", EnhancedTextView.class);
    target.act_request_vm_step04_artist_img = Utils.castView(
        Utils.findRequiredView(source, R.id.act_request_vm_step04_artist_img, "field 'act_request_vm_step04_artist_img'"), R.id.act_request_vm_step04_artist_img, "field 'act_request_vm_step04_artist_img'", ImageView.class);
    target.act_request_vm_step04_artist_name = Utils.castView(
        Utils.findRequiredView(source, R.id.act_request_vm_step04_artist_name, "field 'act_request_vm_step04_artist_name'"), R.id.act_request_vm_step04_artist_name, "field 'act_request_vm_step04_artist_name'", EnhancedTextView.class);
    target.act_request_vm_step04_user_name_about = Utils.castView(
        Utils.findRequiredView(source, R.id.act_request_vm_step04_user_name_about, "field 'act_request_vm_step04_user_name_about'"), R.id.act_request_vm_step04_user_name_about, "field 'act_request_vm_step04_user_name_about'", EnhancedTextView.class);
    target.act_request_vm_step04_user_video_type = Utils.castView(
        Utils.findRequiredView(source, R.id.act_request_vm_step04_user_video_type, "field 'act_request_vm_step04_user_video_type'"), R.id.act_request_vm_step04_user_video_type, "field 'act_request_vm_step04_user_video_type'", EnhancedTextView.class);
    target.act_request_vm_step04_type_msg = Utils.castView(
        Utils.findRequiredView(source, R.id.act_request_vm_step04_type_msg, "field 'act_request_vm_step04_type_msg'"), R.id.act_request_vm_step04_type_msg, "field 'act_request_vm_step04_type_msg'", EnhancedTextView.class);
    // Cast to TextInputEditText, the type the holder attaches its text listener to; a view of any
    // other class with this id fails the cast and the binding throws.
    target.act_request_vm_step04_input_name = Utils.castView(
        Utils.findRequiredView(source, R.id.act_request_vm_step04_input_name, "field 'act_request_vm_step04_input_name'"), R.id.act_request_vm_step04_input_name, "field 'act_request_vm_step04_input_name'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
  }
}
