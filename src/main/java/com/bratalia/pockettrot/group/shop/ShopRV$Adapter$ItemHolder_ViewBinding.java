/*
 * Fills the view fields of one shop row holder by looking up each view id in the row view and
 * casting it to the field's type. Image, name and info views go through the required-view lookup,
 * while the description and ownership views use plain findViewById and may be left null; unbind
 * does nothing.
 */
package com.bratalia.pockettrot.group.shop;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

public class ShopRV$Adapter$ItemHolder_ViewBinding implements Unbinder {
  public ShopRV$Adapter$ItemHolder_ViewBinding(ShopRV.Adapter.ItemHolder target, View source) {
    target.product_img = Utils.castView(Utils.findRequiredView(source, R.id.product_img, "field 'product_img'"), R.id.product_img, "field 'product_img'", ImageView.class);
    target.product_name_tv = Utils.castView(Utils.findRequiredView(source, R.id.product_name_tv, "field 'product_name_tv'"), R.id.product_name_tv, "field 'product_name_tv'", EnhancedTextView.class);
    target.product_info_tv = Utils.castView(Utils.findRequiredView(source, R.id.product_info_tv, "field 'product_info_tv'"), R.id.product_info_tv, "field 'product_info_tv'", EnhancedTextView.class);
    // Plain findViewById gives null when the inflated layout lacks the id, which matches the
    // @Nullable fields in ItemHolder.
    target.product_desc_tv = Utils.castView(source.findViewById(R.id.product_desc_tv), R.id.product_desc_tv, "field 'product_desc_tv'", EnhancedTextView.class);
    target.product_have_tv = Utils.castView(source.findViewById(R.id.product_have_tv), R.id.product_have_tv, "field 'product_have_tv'", EnhancedTextView.class);
  }

  @Override
  public void unbind() {
  }
}
