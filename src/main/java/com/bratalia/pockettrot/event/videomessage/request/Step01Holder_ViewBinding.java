/*
 * Binds Step01Holder's three fields from the step layout: the artist image, the artist name and
 * the text input. The layout root, two guidelines, a title and two anchor text views are resolved
 * into locals only. Each of these ids must exist with the expected view class, or ButterKnife's
 * Utils throws and the holder cannot be built.
 */
package com.bratalia.pockettrot.event.videomessage.request;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

import java.util.Objects;

public class Step01Holder_ViewBinding implements Unbinder {
  public Step01Holder_ViewBinding(Step01Holder target, View source) {
    // Views without a matching field are still looked up, so a missing view fails here
    ConstraintLayout requestLayout = Utils.castView(Utils.findRequiredView(source, R.id.act_request_vm_layout, "field 'act_request_vm_layout'"), R.id.act_request_vm_layout, "field 'act_request_vm_layout'", ConstraintLayout.class);
    // The null check on target runs only after the root lookup, so a layout without the root fails
    // before a null target is reported.
    Objects.requireNonNull(target);
    Guideline guidelineLeft = Utils.castView(Utils.findRequiredView(source, R.id.act_request_vm_guideline_left, "field 'act_request_vm_guideline_left'"), R.id.act_request_vm_guideline_left, "field 'act_request_vm_guideline_left'", Guideline.class);
    Guideline guidelineRight = Utils.castView(Utils.findRequiredView(source, R.id.act_request_vm_guideline_right, "field 'act_request_vm_guideline_right'"), R.id.act_request_vm_guideline_right, "field 'act_request_vm_guideline_right'", Guideline.class);
    // The title is not kept in a field, so Step01Holder never changes its text and it shows what
    // the layout gives.
    EnhancedTextView step02Title = Utils.castView(Utils.findRequiredView(source, R.id.act_request_vm_step02_title, "field 'act_request_vm_step02_title'"), R.id.act_request_vm_step02_title, "field 'act_request_vm_step02_title'", EnhancedTextView.class);
    target.act_request_vm_step02_artist_img = Utils.castView(Utils.findRequiredView(source, R.id.act_request_vm_step02_artist_img, "field 'act_request_vm_step02_artist_img'"), R.id.act_request_vm_step02_artist_img, "field 'act_request_vm_step02_artist_img'", ImageView.class);
    target.act_request_vm_step02_artist_name = Utils.castView(Utils.findRequiredView(source, R.id.act_request_vm_step02_artist_name, "field 'act_request_vm_step02_artist_name'"), R.id.act_request_vm_step02_artist_name, "field 'act_request_vm_step02_artist_name'", EnhancedTextView.class);
    EnhancedTextView anchor01 = Utils.castView(Utils.findRequiredView(source, R.id.act_request_vm_step02_anchor01, "field 'act_request_vm_step02_anchor01'"), R.id.act_request_vm_step02_anchor01, "field 'act_request_vm_step02_anchor01'", EnhancedTextView.class);
    // Must be a TextInputEditText, because Step01Holder attaches the TextWatcher that writes
    // selection.content to it.
    target.act_request_vm_step02_input_name = Utils.castView(Utils.findRequiredView(source, R.id.act_request_vm_step02_input_name, "field 'act_request_vm_step02_input_name'"), R.id.act_request_vm_step02_input_name, "field 'act_request_vm_step02_input_name'", TextInputEditText.class);
    EnhancedTextView anchor02 = Utils.castView(Utils.findRequiredView(source, R.id.act_request_vm_step02_anchor02, "field 'act_request_vm_step02_anchor02'"), R.id.act_request_vm_step02_anchor02, "field 'act_request_vm_step02_anchor02'", EnhancedTextView.class);
  }

  /**
   * unbind has an empty body, so the target keeps its view fields after it is called.
   */
  @Override
  public void unbind() {
  }
}
