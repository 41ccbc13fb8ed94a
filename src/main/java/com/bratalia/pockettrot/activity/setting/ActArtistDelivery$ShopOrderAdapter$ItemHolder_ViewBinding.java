/*
 * Hand-written ButterKnife-style binder for one order row in the shipping list: its constructor
 * looks up each view of the row layout by id inside the given root view and stores most of them on
 * the row holder's public fields. Every lookup goes through Utils.findRequiredView, so a row
 * layout without one of these ids fails at bind time instead of leaving a field null. Some views
 * are looked up but not stored, which only checks that they exist (and, for the cast ones, their
 * type). ShopOrderAdapter.ItemHolder is the target, created by
 * ShopOrderAdapter.onCreateViewHolder.
 */
package com.bratalia.pockettrot.activity.setting;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

/**
 * Constructing this object does all the binding; the row holder must not touch its bound fields
 * before this constructor returns.
 */
public class ActArtistDelivery$ShopOrderAdapter$ItemHolder_ViewBinding implements Unbinder {
  public ActArtistDelivery$ShopOrderAdapter$ItemHolder_ViewBinding(ActArtistDelivery.ShopOrderAdapter.ItemHolder target,
      View source) {
    // findRequiredView throws IllegalStateException when the id is missing from source, and
    // castView throws when the view is not an EnhancedTextView; the quoted field name appears only
    // in those error messages.
    target.act_setting_delivery_item_date = Utils.castView(Utils.findRequiredView(source, R.id.act_setting_delivery_item_date, "field 'act_setting_delivery_item_date'"), R.id.act_setting_delivery_item_date, "field 'act_setting_delivery_item_date'", EnhancedTextView.class);
    // The card is checked for presence and type but not assigned, since the holder has no field
    // for it.
    Utils.castView(Utils.findRequiredView(source, R.id.act_setting_delivery_item_card, "field 'act_setting_delivery_item_card'"), R.id.act_setting_delivery_item_card, "field 'act_setting_delivery_item_card'", MaterialCardView.class);
    target.act_setting_delivery_item_img = Utils.castView(Utils.findRequiredView(source, R.id.act_setting_delivery_item_img, "field 'act_setting_delivery_item_img'"), R.id.act_setting_delivery_item_img, "field 'act_setting_delivery_item_img'", ImageView.class);
    target.act_setting_delivery_item_name = Utils.castView(Utils.findRequiredView(source, R.id.act_setting_delivery_item_name, "field 'act_setting_delivery_item_name'"), R.id.act_setting_delivery_item_name, "field 'act_setting_delivery_item_name'", EnhancedTextView.class);
    target.act_setting_delivery_item_status = Utils.castView(Utils.findRequiredView(source, R.id.act_setting_delivery_item_status, "field 'act_setting_delivery_item_status'"), R.id.act_setting_delivery_item_status, "field 'act_setting_delivery_item_status'", EnhancedTextView.class);
    target.act_setting_delivery_item_price = Utils.castView(Utils.findRequiredView(source, R.id.act_setting_delivery_item_price, "field 'act_setting_delivery_item_price'"), R.id.act_setting_delivery_item_price, "field 'act_setting_delivery_item_price'", EnhancedTextView.class);
    target.act_setting_delivery_item_arrow = Utils.castView(Utils.findRequiredView(source, R.id.act_setting_delivery_item_arrow, "field 'act_setting_delivery_item_arrow'"), R.id.act_setting_delivery_item_arrow, "field 'act_setting_delivery_item_arrow'", ImageView.class);
    target.act_setting_delivery_item_detail_layout = Utils.castView(Utils.findRequiredView(source, R.id.act_setting_delivery_item_detail_layout, "field 'act_setting_delivery_item_detail_layout'"), R.id.act_setting_delivery_item_detail_layout, "field 'act_setting_delivery_item_detail_layout'", ConstraintLayout.class);
    // The product and status buttons are likewise only checked here; nothing in the holder keeps
    // or wires them.
    Utils.castView(Utils.findRequiredView(source, R.id.act_setting_delivery_item_product_btn, "field 'act_setting_delivery_item_product_btn'"), R.id.act_setting_delivery_item_product_btn, "field 'act_setting_delivery_item_product_btn'", EnhancedTextView.class);
    Utils.castView(Utils.findRequiredView(source, R.id.act_setting_delivery_item_status_btn, "field 'act_setting_delivery_item_status_btn'"), R.id.act_setting_delivery_item_status_btn, "field 'act_setting_delivery_item_status_btn'", EnhancedTextView.class);
    // This view is only required to exist; there is no cast, so any View type passes.
    Utils.findRequiredView(source, R.id.act_setting_delivery_item_line, "field 'act_setting_delivery_item_line'");
    // The profile image and the texts after it fill the expandable detail section that
    // ShopOrderAdapter.onBindViewHolder fills from the order's member object and message.
    target.act_setting_delivery_item_profile_img = Utils.castView(Utils.findRequiredView(source, R.id.act_setting_delivery_item_profile_img, "field 'act_setting_delivery_item_profile_img'"), R.id.act_setting_delivery_item_profile_img, "field 'act_setting_delivery_item_profile_img'", ImageView.class);
    Utils.castView(Utils.findRequiredView(source, R.id.act_setting_delivery_item_from, "field 'act_setting_delivery_item_from'"), R.id.act_setting_delivery_item_from, "field 'act_setting_delivery_item_from'", EnhancedTextView.class);
    target.act_setting_delivery_item_fan_name = Utils.castView(Utils.findRequiredView(source, R.id.act_setting_delivery_item_fan_name, "field 'act_setting_delivery_item_fan_name'"), R.id.act_setting_delivery_item_fan_name, "field 'act_setting_delivery_item_fan_name'", EnhancedTextView.class);
    target.act_setting_delivery_item_msg = Utils.castView(Utils.findRequiredView(source, R.id.act_setting_delivery_item_msg, "field 'act_setting_delivery_item_msg'"), R.id.act_setting_delivery_item_msg, "field 'act_setting_delivery_item_msg'", EnhancedTextView.class);
  }

  @Override
  public void unbind() {

  }
}
