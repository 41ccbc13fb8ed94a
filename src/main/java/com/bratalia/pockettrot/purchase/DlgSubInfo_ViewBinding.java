/*
 * Assigns DlgSubInfo's profile image, profile name and info text fields from the custom content
 * view. Each lookup is required, so a layout lacking any of the three ids, or holding one under
 * another class, throws an IllegalStateException naming that field.
 */
package com.bratalia.pockettrot.purchase;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

import butterknife.internal.Utils;

public class DlgSubInfo_ViewBinding implements Unbinder {
  public DlgSubInfo_ViewBinding(DlgSubInfo target, View source) {
    target.dlg_content_profile_img = (ImageView)Utils.castView(Utils.findRequiredView(source, R.id.dlg_content_profile_img, "field 'dlg_content_profile_img'"), R.id.dlg_content_profile_img, "field 'dlg_content_profile_img'", ImageView.class);
    target.dlg_content_profile_name = (EnhancedTextView)Utils.castView(Utils.findRequiredView(source, R.id.dlg_content_profile_name, "field 'dlg_content_profile_name'"), R.id.dlg_content_profile_name, "field 'dlg_content_profile_name'", EnhancedTextView.class);
    target.dlg_sub_info = (EnhancedTextView)Utils.castView(Utils.findRequiredView(source, R.id.dlg_sub_info, "field 'dlg_sub_info'"), R.id.dlg_sub_info, "field 'dlg_sub_info'", EnhancedTextView.class);
  }

  /**
   * The three fields stay assigned after unbind.
   */
  @Override
  public void unbind() {
  }
}
