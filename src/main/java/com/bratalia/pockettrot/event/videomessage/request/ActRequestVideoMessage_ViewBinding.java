/*
 * Fills the activity's view fields from its layout by resource id, going through findRequiredView
 * and castView with the id and a field description for each lookup. The constructor does all the
 * work, and unbind releases nothing, so the fields keep their views afterwards.
 */
package com.bratalia.pockettrot.event.videomessage.request;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

import app.butterknife.ButterKnifeUtils;

import java.util.Objects;

public class ActRequestVideoMessage_ViewBinding implements Unbinder {

  /**
   * Looks up each view under the given root and casts it to its field's type; the root layout is
   * looked up first, before the activity is touched.
   */
  public ActRequestVideoMessage_ViewBinding(ActRequestVideoMessage actRequestVideoMessage, View view) {
    ConstraintLayout layout = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.act_request_vm_layout, "field 'act_request_vm_layout'"), R.id.act_request_vm_layout, "field 'act_request_vm_layout'", ConstraintLayout.class);
    // Throws before any field is written if the activity is null.
    Objects.requireNonNull(actRequestVideoMessage);
    actRequestVideoMessage.act_request_vm_back = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.act_request_vm_back, "field 'act_request_vm_back'"), R.id.act_request_vm_back, "field 'act_request_vm_back'", ImageView.class);
    actRequestVideoMessage.act_request_vm_heart_tv = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.act_request_vm_heart_tv, "field 'act_request_vm_heart_tv'"), R.id.act_request_vm_heart_tv, "field 'act_request_vm_heart_tv'", EnhancedTextView.class);
    actRequestVideoMessage.act_request_vm_vp = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.act_request_vm_vp, "field 'act_request_vm_vp'"), R.id.act_request_vm_vp, "field 'act_request_vm_vp'", ViewPager2.class);
    actRequestVideoMessage.act_request_vm_next_btn = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.act_request_vm_next_btn, "field 'act_request_vm_next_btn'"), R.id.act_request_vm_next_btn, "field 'act_request_vm_next_btn'", EnhancedTextView.class);
  }

  @Override
  public void unbind() {
  }
}
