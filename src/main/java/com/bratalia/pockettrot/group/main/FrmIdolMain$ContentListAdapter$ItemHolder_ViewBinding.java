/*
 * Fills a content page holder's fields from its page view: the image and the two text views are
 * found by id and cast to their declared types, and the dimming view is also looked up and cast.
 * unbind keeps every reference for the holder's lifetime.
 */
package com.bratalia.pockettrot.group.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

import butterknife.internal.Utils;

public class FrmIdolMain$ContentListAdapter$ItemHolder_ViewBinding implements Unbinder {
  public FrmIdolMain$ContentListAdapter$ItemHolder_ViewBinding(FrmIdolMain.ContentListAdapter.ItemHolder target,
      View source) {
    // Each lookup throws an exception naming the field when the id is absent or the view has
    // another class, so a layout mismatch shows up when the holder is built rather than later
    // during bind.
    target.frm_idol_main_content_img = Utils.castView(Utils.findRequiredView(source, R.id.frm_idol_main_content_img, "field 'frm_idol_main_content_img'"), R.id.frm_idol_main_content_img, "field 'frm_idol_main_content_img'", ImageView.class);
    Utils.castView(Utils.findRequiredView(source, R.id.frm_idol_main_content_dimm, "field 'frm_idol_main_content_dimm'"), R.id.frm_idol_main_content_dimm, "field 'frm_idol_main_content_dimm'", ImageView.class);
    target.frm_idol_main_content_desc = Utils.castView(Utils.findRequiredView(source, R.id.frm_idol_main_content_desc, "field 'frm_idol_main_content_desc'"), R.id.frm_idol_main_content_desc, "field 'frm_idol_main_content_desc'", EnhancedTextView.class);
    target.frm_idol_main_content_tag = Utils.castView(Utils.findRequiredView(source, R.id.frm_idol_main_content_tag, "field 'frm_idol_main_content_tag'"), R.id.frm_idol_main_content_tag, "field 'frm_idol_main_content_tag'", EnhancedTextView.class);
  }

  @Override
  public void unbind() {
    // Bound views are kept for the holder's lifetime.
  }
}
