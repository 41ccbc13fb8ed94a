/*
 * Looks up the views of one pager page inflated from the letter-holder layout and stores the
 * button, the list and the empty-state container into the matching fields of a
 * FrmIdolShop.PagerAdapter.ShopProductHolder. All the work happens in the constructor. Each lookup
 * goes through ButterKnife's Utils, which throws if an id is absent or the view has another class.
 */
package com.bratalia.pockettrot.group.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pockettrot.R;

public class FrmIdolShop$PagerAdapter$ShopProductHolder_ViewBinding implements Unbinder
{
    /**
     * The holder's fields stay null until this constructor has run against the page's root view,
     * so binding must finish before the holder touches them.
     */
    public FrmIdolShop$PagerAdapter$ShopProductHolder_ViewBinding(
            FrmIdolShop.PagerAdapter.ShopProductHolder target,
            View source)
    {
        // The button is bound only so the holder can hide it straight after binding.
        target.frm_community_letter_holder_my_btn = Utils.castView(Utils.findRequiredView(source, R.id.frm_community_letter_holder_my_btn, "field 'frm_community_letter_holder_my_btn'"), R.id.frm_community_letter_holder_my_btn, "field 'frm_community_letter_holder_my_btn'", EnhancedTextView.class);
        target.frm_community_letter_holder_rv = Utils.castView(Utils.findRequiredView(source, R.id.frm_community_letter_holder_rv, "field 'frm_community_letter_holder_rv'"), R.id.frm_community_letter_holder_rv, "field 'frm_community_letter_holder_rv'", RVBase.class);
        // This container is later handed to the list bound above as its empty view, in the holder
        // constructor.
        target.frm_community_letter_holder_empty = Utils.castView(Utils.findRequiredView(source, R.id.frm_community_letter_holder_empty, "field 'frm_community_letter_holder_empty'"), R.id.frm_community_letter_holder_empty, "field 'frm_community_letter_holder_empty'", LinearLayout.class);

        // 빈 화면 뷰 존재 확인
        EnhancedTextView emptyText = Utils.castView(Utils.findRequiredView(source, R.id.frm_community_letter_holder_empty_tv, "field 'frm_community_letter_holder_empty_tv'"), R.id.frm_community_letter_holder_empty_tv, "field 'frm_community_letter_holder_empty_tv'", EnhancedTextView.class);
        ImageView emptyImage = Utils.castView(Utils.findRequiredView(source, R.id.frm_community_letter_holder_empty_img, "field 'frm_community_letter_holder_empty_img'"), R.id.frm_community_letter_holder_empty_img, "field 'frm_community_letter_holder_empty_img'", ImageView.class);
    }
    @Override
    @CallSuper
    public void unbind()
    {
    }
}
