/*
 * Binder for the delivery activity's own layout: it checks that the root and action-bar views
 * exist, then stores the tab layout and ViewPager2 on the activity's fields, which onCreate uses
 * right away. A missing id or a wrong view type throws during binding.
 */
package com.bratalia.pockettrot.activity.setting;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.bratalia.pockettrot.R;

import java.util.Objects;

public class ActArtistDelivery_ViewBinding implements Unbinder {
  public ActArtistDelivery_ViewBinding(ActArtistDelivery target, View source) {
    // The root layout is only checked for presence and type; the activity keeps no reference to
    // it.
    Utils.castView(Utils.findRequiredView(source, R.id.act_artist_delivery_root, "field 'act_artist_delivery_root'"), R.id.act_artist_delivery_root, "field 'act_artist_delivery_root'", ConstraintLayout.class);
    // target is checked for null only after the root lookup, so a missing root is reported before
    // a null target.
    Objects.requireNonNull(target);
    // The action bar only has to exist; ActionBarHolder sets it up separately.
    Utils.findRequiredView(source, R.id.actionbar, "field 'actionbar'");
    target.act_artist_delivery_tablayout = Utils.castView(Utils.findRequiredView(source, R.id.act_artist_delivery_tablayout, "field 'act_artist_delivery_tablayout'"), R.id.act_artist_delivery_tablayout, "field 'act_artist_delivery_tablayout'", TabLayout.class);
    target.act_artist_delivery_viewpager = Utils.castView(Utils.findRequiredView(source, R.id.act_artist_delivery_viewpager, "field 'act_artist_delivery_viewpager'"), R.id.act_artist_delivery_viewpager, "field 'act_artist_delivery_viewpager'", ViewPager2.class);
  }

  @Override
  public void unbind() {

  }
}
