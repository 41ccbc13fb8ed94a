/*
 * Binds the six views of the video-message request view screen to fields of ActVMRequestView: the
 * back button, one image and four text views for name, description, date and content. Each lookup
 * goes through ButterKnife's Utils, which throws an exception naming the field when source lacks
 * the id or the view found has a different type.
 */
package com.bratalia.pockettrot.event.videomessage.request;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

public class ActVMRequestView_ViewBinding implements Unbinder {
  public ActVMRequestView_ViewBinding(ActVMRequestView target, View source) {
    // All lookups happen once, in this constructor, against the views under source, so the
    // target's fields are usable as soon as the constructor returns.
    target.act_actionbar_back_btn = Utils.castView(Utils.findRequiredView(source, R.id.act_actionbar_back_btn, "field 'act_actionbar_back_btn'"), R.id.act_actionbar_back_btn, "field 'act_actionbar_back_btn'", ImageView.class);
    target.act_vm_request_view_img = Utils.castView(Utils.findRequiredView(source, R.id.act_vm_request_view_img, "field 'act_vm_request_view_img'"), R.id.act_vm_request_view_img, "field 'act_vm_request_view_img'", ImageView.class);
    target.act_vm_request_view_name = Utils.castView(Utils.findRequiredView(source, R.id.act_vm_request_view_name, "field 'act_vm_request_view_name'"), R.id.act_vm_request_view_name, "field 'act_vm_request_view_name'", EnhancedTextView.class);
    target.act_vm_request_view_desc = Utils.castView(Utils.findRequiredView(source, R.id.act_vm_request_view_desc, "field 'act_vm_request_view_desc'"), R.id.act_vm_request_view_desc, "field 'act_vm_request_view_desc'", EnhancedTextView.class);
    target.act_vm_request_view_date = Utils.castView(Utils.findRequiredView(source, R.id.act_vm_request_view_date, "field 'act_vm_request_view_date'"), R.id.act_vm_request_view_date, "field 'act_vm_request_view_date'", EnhancedTextView.class);
    target.act_vm_request_view_content = Utils.castView(Utils.findRequiredView(source, R.id.act_vm_request_view_content, "field 'act_vm_request_view_content'"), R.id.act_vm_request_view_content, "field 'act_vm_request_view_content'", EnhancedTextView.class);
  }

  /**
   * unbind has an empty body, so the target keeps its view fields after it is called.
   */
  @Override
  public void unbind() {
  }
}
