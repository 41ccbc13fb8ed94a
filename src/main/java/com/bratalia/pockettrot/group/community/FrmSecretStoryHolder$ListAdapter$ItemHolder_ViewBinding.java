/*
 * Connects the views of one story card to the fields of a ListAdapter.ItemHolder. It looks up each
 * id in the card view and casts the result to the field's type. All of this happens in the
 * constructor. unbind does nothing, so the fields keep their views afterwards.
 */
package com.bratalia.pockettrot.group.community;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

public class FrmSecretStoryHolder$ListAdapter$ItemHolder_ViewBinding implements Unbinder {
  @Override
  @CallSuper
  public void unbind() {
  }

  /**
   * Each lookup throws if the id is missing from the card view. The cast step throws if the view
   * found is not of the field's declared type.
   */
  public FrmSecretStoryHolder$ListAdapter$ItemHolder_ViewBinding(FrmSecretStoryHolder.ListAdapter.ItemHolder target, View source) {
    target.frm_secretstory_holder_item_img = Utils.castView(Utils.findRequiredView(source, R.id.frm_secretstory_holder_item_img, "field 'frm_secretstory_holder_item_img'"), R.id.frm_secretstory_holder_item_img, "field 'frm_secretstory_holder_item_img'", ImageView.class);
    // The dim overlay field is a plain View, so this one is assigned without a cast.
    target.frm_secretstory_holder_item_img_dimm = Utils.findRequiredView(source, R.id.frm_secretstory_holder_item_img_dimm, "field 'frm_secretstory_holder_item_img_dimm'");
    // The category, group and date fields are all expected to be EnhancedTextView instances in the
    // card layout.
    target.frm_secretstory_holder_item_category = Utils.castView(Utils.findRequiredView(source, R.id.frm_secretstory_holder_item_category, "field 'frm_secretstory_holder_item_category'"), R.id.frm_secretstory_holder_item_category, "field 'frm_secretstory_holder_item_category'", EnhancedTextView.class);
    target.frm_secretstory_holder_item_group = Utils.castView(Utils.findRequiredView(source, R.id.frm_secretstory_holder_item_group, "field 'frm_secretstory_holder_item_group'"), R.id.frm_secretstory_holder_item_group, "field 'frm_secretstory_holder_item_group'", EnhancedTextView.class);
    target.frm_secretstory_holder_item_date = Utils.castView(Utils.findRequiredView(source, R.id.frm_secretstory_holder_item_date, "field 'frm_secretstory_holder_item_date'"), R.id.frm_secretstory_holder_item_date, "field 'frm_secretstory_holder_item_date'", EnhancedTextView.class);
  }
}
