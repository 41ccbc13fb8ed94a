package com.bratalia.pocket.lib.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

/**
 * Fills an ItemHolder's tag and content text fields from its row view by resource id, checking
 * each view's type through castView. Both lookups are required ones, so a row layout that lacks
 * either view fails at bind time. unbind does nothing, so the fields keep their views.
 */
public class DlgSlideUpBase$ListAdapter$ItemHolder_ViewBinding implements Unbinder {
  public DlgSlideUpBase$ListAdapter$ItemHolder_ViewBinding(
      DlgSlideUpBase.ListAdapter.ItemHolder target, View source) {
    // The field name passed in is used only in the failure message.
    target.dlg_slideup_text_item_tag = Utils.castView(Utils.findRequiredView(source, R.id.dlg_slideup_text_item_tag, "field 'dlg_slideup_text_item_tag'"), R.id.dlg_slideup_text_item_tag, "field 'dlg_slideup_text_item_tag'", EnhancedTextView.class);
    target.dlg_slideup_content_tv = Utils.castView(Utils.findRequiredView(source, R.id.dlg_slideup_content_tv, "field 'dlg_slideup_content_tv'"), R.id.dlg_slideup_content_tv, "field 'dlg_slideup_content_tv'", EnhancedTextView.class);
  }

  @Override
  public void unbind() {
  }
}
