/*
 * Binds the four views of one shop product row, inflated from frm_shop_product_item, onto a
 * FrmIdolShop.ShopProductAdapter.ItemHolder: the card that frames the image, the image, the title
 * and the description. Each required lookup throws through ButterKnife's Utils if the id is
 * missing or the view has another class.
 */
package com.bratalia.pockettrot.group.shop;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

public class FrmIdolShop$ShopProductAdapter$ItemHolder_ViewBinding implements Unbinder
{
    /**
     * Runs from ButterKnife.bind in the ItemHolder constructor, so every field is set before the
     * holder registers its click listener or binds an item.
     */
    public FrmIdolShop$ShopProductAdapter$ItemHolder_ViewBinding(FrmIdolShop.ShopProductAdapter.ItemHolder target,
                                                                 View source)
    {
        // The card, not the image, is what bind hides or resizes from the product's image size.
        target.frm_shop_product_item_img_card = Utils.castView(
                Utils.findRequiredView(source, R.id.frm_shop_product_item_img_card, "field 'frm_shop_product_item_img_card'"),
                R.id.frm_shop_product_item_img_card,
                "field 'frm_shop_product_item_img_card'",
                MaterialCardView.class);

        target.frm_shop_product_item_img = Utils.castView(Utils.findRequiredView(source, R.id.frm_shop_product_item_img, "field 'frm_shop_product_item_img'"), R.id.frm_shop_product_item_img, "field 'frm_shop_product_item_img'", ImageView.class);

        target.frm_shop_product_item_title = Utils.castView(
                Utils.findRequiredView(source, R.id.frm_shop_product_item_title, "field 'frm_shop_product_item_title'"),
                R.id.frm_shop_product_item_title,
                "field 'frm_shop_product_item_title'",
                EnhancedTextView.class);

        target.frm_shop_product_item_desc = Utils.castView(
                Utils.findRequiredView(source, R.id.frm_shop_product_item_desc, "field 'frm_shop_product_item_desc'"),
                R.id.frm_shop_product_item_desc,
                "field 'frm_shop_product_item_desc'",
                EnhancedTextView.class);
    }
    @Override
    @CallSuper
    public void unbind()
    {
    }
}
