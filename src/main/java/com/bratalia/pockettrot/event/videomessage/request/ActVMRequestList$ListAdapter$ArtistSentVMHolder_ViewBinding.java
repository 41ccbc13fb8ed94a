/*
 * Binds the five view fields of ActVMRequestList.ListAdapter.ArtistSentVMHolder by finding each id
 * in the inflated row and casting it to the field's type. ButterKnife.bind in the holder's
 * constructor finds this class by the holder's binary name plus _ViewBinding, so the class name
 * must keep that form.
 */
package com.bratalia.pockettrot.event.videomessage.request;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

import butterknife.internal.Utils;

public class ActVMRequestList$ListAdapter$ArtistSentVMHolder_ViewBinding implements Unbinder {
  /**
   * Each findRequiredView throws when the id is missing from source, and castView throws when the
   * view has another class. A layout change that drops or retypes a view therefore fails while the
   * holder is built, not later in bind(). The quoted strings only name the field in those error
   * messages.
   */
  public ActVMRequestList$ListAdapter$ArtistSentVMHolder_ViewBinding(
      ActVMRequestList.ListAdapter.ArtistSentVMHolder target,
      View source) {
    target.frm_secretstory_holder_item_img = Utils.castView(Utils.findRequiredView(source, R.id.frm_secretstory_holder_item_img, "field 'frm_secretstory_holder_item_img'"), R.id.frm_secretstory_holder_item_img, "field 'frm_secretstory_holder_item_img'", ImageView.class);
    // The dim overlay is not cast because the holder declares it as a plain View, which is all
    // bind() needs to toggle its visibility.
    target.frm_secretstory_holder_item_img_dimm = Utils.findRequiredView(source, R.id.frm_secretstory_holder_item_img_dimm, "field 'frm_secretstory_holder_item_img_dimm'");
    target.frm_secretstory_holder_item_category = Utils.castView(Utils.findRequiredView(source, R.id.frm_secretstory_holder_item_category, "field 'frm_secretstory_holder_item_category'"), R.id.frm_secretstory_holder_item_category, "field 'frm_secretstory_holder_item_category'", EnhancedTextView.class);
    target.frm_secretstory_holder_item_group = Utils.castView(Utils.findRequiredView(source, R.id.frm_secretstory_holder_item_group, "field 'frm_secretstory_holder_item_group'"), R.id.frm_secretstory_holder_item_group, "field 'frm_secretstory_holder_item_group'", EnhancedTextView.class);
    target.frm_secretstory_holder_item_date = Utils.castView(Utils.findRequiredView(source, R.id.frm_secretstory_holder_item_date, "field 'frm_secretstory_holder_item_date'"), R.id.frm_secretstory_holder_item_date, "field 'frm_secretstory_holder_item_date'", EnhancedTextView.class);
  }

  @Override
  public void unbind() {
  }
}
