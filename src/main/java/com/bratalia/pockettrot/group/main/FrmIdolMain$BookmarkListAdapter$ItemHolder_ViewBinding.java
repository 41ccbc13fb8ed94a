/*
 * Connects a bookmark row's image and name views to its
 * FrmIdolMain.BookmarkListAdapter.ItemHolder. The constructor looks up each id inside the row
 * view, casts the view to the field's type and assigns it, and unbind leaves both fields in place.
 */
package com.bratalia.pockettrot.group.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

import butterknife.internal.Utils;

public class FrmIdolMain$BookmarkListAdapter$ItemHolder_ViewBinding implements Unbinder {
  public FrmIdolMain$BookmarkListAdapter$ItemHolder_ViewBinding(FrmIdolMain.BookmarkListAdapter.ItemHolder target,
      View source) {
    // findRequiredView throws when the row layout lacks the id, so both ids must exist in the
    // inflated bookmark item layout before any row can be created.
    target.frm_idol_main_bookmark_img = Utils.castView(Utils.findRequiredView(source, R.id.frm_idol_main_bookmark_img, "field 'frm_idol_main_bookmark_img'"), R.id.frm_idol_main_bookmark_img, "field 'frm_idol_main_bookmark_img'", ImageView.class);
    target.frm_idol_main_bookmark_name = Utils.castView(Utils.findRequiredView(source, R.id.frm_idol_main_bookmark_name, "field 'frm_idol_main_bookmark_name'"), R.id.frm_idol_main_bookmark_name, "field 'frm_idol_main_bookmark_name'", EnhancedTextView.class);
  }

  @Override
  public void unbind() {
    // Bound views are kept for the holder's lifetime.
  }
}
