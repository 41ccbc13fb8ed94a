/*
 * Binder for one page of the delivery ViewPager2: it finds the page's RVBase list and its
 * empty-state container in the inflated rv_layout and assigns them to the page holder, which then
 * sets up the list and its empty view. The remaining empty-state text, help button and image are
 * only required to exist with the expected types.
 */
package com.bratalia.pockettrot.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pockettrot.R;

/**
 * The constructor does all the work and must run before the holder reads rv_layout_rv or
 * rv_layout_empty.
 */
public class ActArtistDelivery$ViewPagerAdapter$ItemHolder_ViewBinding implements Unbinder {
  public ActArtistDelivery$ViewPagerAdapter$ItemHolder_ViewBinding(ActArtistDelivery.ViewPagerAdapter.ItemHolder target,
      View source) {
    // rv_layout_rv must really be an RVBase, because the holder calls setEmptyView and
    // setShowEmptyView on it.
    target.rv_layout_rv = Utils.castView(Utils.findRequiredView(source, R.id.rv_layout_rv, "field 'rv_layout_rv'"), R.id.rv_layout_rv, "field 'rv_layout_rv'", RVBase.class);
    target.rv_layout_empty = Utils.castView(Utils.findRequiredView(source, R.id.rv_layout_empty, "field 'rv_layout_empty'"), R.id.rv_layout_empty, "field 'rv_layout_empty'", LinearLayout.class);
    Utils.castView(Utils.findRequiredView(source, R.id.rv_layout_empty_tv, "field 'rv_layout_empty_tv'"), R.id.rv_layout_empty_tv, "field 'rv_layout_empty_tv'", EnhancedTextView.class);
    Utils.castView(Utils.findRequiredView(source, R.id.rv_layout_superfan_about_btn, "field 'rv_layout_superfan_about_btn'"), R.id.rv_layout_superfan_about_btn, "field 'rv_layout_superfan_about_btn'", EnhancedTextView.class);
    Utils.castView(Utils.findRequiredView(source, R.id.rv_layout_empty_img, "field 'rv_layout_empty_img'"), R.id.rv_layout_empty_img, "field 'rv_layout_empty_img'", ImageView.class);
  }

  @Override
  public void unbind() {

  }
}
