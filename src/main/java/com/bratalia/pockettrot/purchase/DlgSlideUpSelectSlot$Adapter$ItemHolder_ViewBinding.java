/*
 * Fills the five view fields of a DlgSlideUpSelectSlot item holder from its row view. Each id goes
 * through findRequiredView and then castView, so a row layout that lacks one of these ids, or
 * holds it under another view class, makes construction throw an IllegalStateException naming the
 * field. The holder's sizing code and bind rely on all five being non-null.
 */
package com.bratalia.pockettrot.purchase;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

import butterknife.internal.Utils;

public class DlgSlideUpSelectSlot$Adapter$ItemHolder_ViewBinding implements Unbinder {
  public DlgSlideUpSelectSlot$Adapter$ItemHolder_ViewBinding(DlgSlideUpSelectSlot.Adapter.ItemHolder target, View source) {
    // The row root whose layout params the holder later resizes into a square cell.
    target.v_slot_rv_item_layout = (ConstraintLayout)Utils.castView(Utils.findRequiredView(source, R.id.v_slot_rv_item_layout, "field 'v_slot_rv_item_layout'"), R.id.v_slot_rv_item_layout, "field 'v_slot_rv_item_layout'", ConstraintLayout.class);
    target.v_slot_rv_item_bg_img = (ImageView)Utils.castView(Utils.findRequiredView(source, R.id.v_slot_rv_item_bg_img, "field 'v_slot_rv_item_bg_img'"), R.id.v_slot_rv_item_bg_img, "field 'v_slot_rv_item_bg_img'", ImageView.class);
    target.v_slot_rv_item_profile_img = (ImageView)Utils.castView(Utils.findRequiredView(source, R.id.v_slot_rv_item_profile_img, "field 'v_slot_rv_item_profile_img'"), R.id.v_slot_rv_item_profile_img, "field 'v_slot_rv_item_profile_img'", ImageView.class);
    target.v_slot_rv_item_name_tv = (EnhancedTextView)Utils.castView(Utils.findRequiredView(source, R.id.v_slot_rv_item_name_tv, "field 'v_slot_rv_item_name_tv'"), R.id.v_slot_rv_item_name_tv, "field 'v_slot_rv_item_name_tv'", EnhancedTextView.class);
    target.v_slot_rv_item_add_img = (ImageView)Utils.castView(Utils.findRequiredView(source, R.id.v_slot_rv_item_add_img, "field 'v_slot_rv_item_add_img'"), R.id.v_slot_rv_item_add_img, "field 'v_slot_rv_item_add_img'", ImageView.class);
  }

  /**
   * Leaves all five fields assigned, so unbinding releases no view reference.
   */
  @Override
  public void unbind() {
  }
}
