/*
 * Binds the four view fields of the plain request row holder,
 * ActVMRequestList.ListAdapter.ItemHolder, from the inflated act_vm_request_list_item row.
 * ButterKnife.bind in the holder's constructor finds this class by the holder's binary name plus
 * _ViewBinding.
 */
package com.bratalia.pockettrot.event.videomessage.request;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.google.android.material.card.MaterialCardView;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

import butterknife.internal.Utils;

public class ActVMRequestList$ListAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * Each lookup must succeed. A missing id makes findRequiredView throw, and a view of another
   * class makes castView throw, with the quoted field name in the message. So the row layout must
   * keep these ids with these view types.
   */
  public ActVMRequestList$ListAdapter$ItemHolder_ViewBinding(
      ActVMRequestList.ListAdapter.ItemHolder target,
      View source) {
    MaterialCardView card = Utils.castView(Utils.findRequiredView(source, R.id.act_vm_request_list_card, "field 'act_vm_request_list_card'"), R.id.act_vm_request_list_card, "field 'act_vm_request_list_card'", MaterialCardView.class);
    // Typed as ImageView so ItemHolder.bind can load the artist picture into it; the other three
    // are EnhancedTextView and receive the name, the bracketed category line and the date.
    target.act_vm_request_list_item_img = Utils.castView(Utils.findRequiredView(source, R.id.act_vm_request_list_item_img, "field 'act_vm_request_list_item_img'"), R.id.act_vm_request_list_item_img, "field 'act_vm_request_list_item_img'", ImageView.class);
    target.act_vm_request_list_item_name = Utils.castView(Utils.findRequiredView(source, R.id.act_vm_request_list_item_name, "field 'act_vm_request_list_item_name'"), R.id.act_vm_request_list_item_name, "field 'act_vm_request_list_item_name'", EnhancedTextView.class);
    target.act_vm_request_list_item_desc = Utils.castView(Utils.findRequiredView(source, R.id.act_vm_request_list_item_desc, "field 'act_vm_request_list_item_desc'"), R.id.act_vm_request_list_item_desc, "field 'act_vm_request_list_item_desc'", EnhancedTextView.class);
    target.act_vm_request_list_item_date = Utils.castView(Utils.findRequiredView(source, R.id.act_vm_request_list_item_date, "field 'act_vm_request_list_item_date'"), R.id.act_vm_request_list_item_date, "field 'act_vm_request_list_item_date'", EnhancedTextView.class);
  }

  @Override
  public void unbind() {
  }
}
