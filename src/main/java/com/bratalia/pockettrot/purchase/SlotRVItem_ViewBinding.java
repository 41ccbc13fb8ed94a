/*
 * A binding for SlotRVItem that requires v_slot_rv_item_layout in the source view and checks that
 * it is a ConstraintLayout. It keeps nothing on the target, and the constructor ends in a throw,
 * so construction never returns normally.
 */
package com.bratalia.pockettrot.purchase;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.bratalia.pockettrot.R;

import butterknife.internal.Utils;

public class SlotRVItem_ViewBinding implements Unbinder {
  public SlotRVItem_ViewBinding(SlotRVItem target, View source) {
    Utils.castView(Utils.findRequiredView(source, R.id.v_slot_rv_item_layout, "field 'v_slot_rv_item_layout'"), R.id.v_slot_rv_item_layout, "field 'v_slot_rv_item_layout'", ConstraintLayout.class);
    throw null;
  }

  @Override
  public void unbind() {
  }
}
