/*
 * Fills the four top-level view fields of FrmIdolShop from the fragment's inflated layout: the
 * artist name and heart labels, the tab strip and the view pager. ButterKnife.bind in onCreateView
 * reaches this constructor, so every field is set before that method adds click listeners and the
 * pager adapter.
 */
package com.bratalia.pockettrot.group.shop;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

public class FrmIdolShop_ViewBinding implements Unbinder
{
    public FrmIdolShop_ViewBinding(FrmIdolShop target, View source)
    {
        // A missing id or a view of another class makes Utils throw, so the fragment fails during
        // binding rather than later on a null field.
        target.frm_idol_shop_artist_name = Utils.castView(Utils.findRequiredView(source, R.id.frm_idol_shop_artist_name, "field 'frm_idol_shop_artist_name'"), R.id.frm_idol_shop_artist_name, "field 'frm_idol_shop_artist_name'", EnhancedTextView.class);
        target.frm_idol_shop_artist_heart_tv = Utils.castView(Utils.findRequiredView(source, R.id.frm_idol_shop_artist_heart_tv, "field 'frm_idol_shop_artist_heart_tv'"), R.id.frm_idol_shop_artist_heart_tv, "field 'frm_idol_shop_artist_heart_tv'", EnhancedTextView.class);

        target.frm_idol_shop_tablayout = Utils.castView(Utils.findRequiredView(source, R.id.frm_idol_shop_tablayout, "field 'frm_idol_shop_tablayout'"), R.id.frm_idol_shop_tablayout, "field 'frm_idol_shop_tablayout'", TabLayout.class);
        target.frm_idol_shop_viewpager = Utils.castView(Utils.findRequiredView(source, R.id.frm_idol_shop_viewpager, "field 'frm_idol_shop_viewpager'"), R.id.frm_idol_shop_viewpager, "field 'frm_idol_shop_viewpager'", ViewPager2.class);
    }
    @Override
    @CallSuper
    public void unbind()
    {
    }
}
