/*
 * Populates the fragment's six view fields from the inflated frm_idol_main layout: the bookmark
 * list and its add button, the content pager and its dot indicator, the banner, and the story
 * list. ButterKnife.bind in onCreateView runs this constructor, so every field is set before the
 * adapters and listeners are attached there. unbind does nothing, so the references remain after
 * it is called.
 */
package com.bratalia.pockettrot.group.main;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pockettrot.R;
import com.youth.banner.Banner;

import butterknife.internal.Utils;

import io.github.vejei.viewpagerindicator.indicator.CircleIndicator;

public class FrmIdolMain_ViewBinding implements Unbinder {
  public FrmIdolMain_ViewBinding(FrmIdolMain target, View source) {
    // Every lookup is required, so a missing id or a view of another class throws during binding
    // and onCreateView never reaches its adapter setup.
    target.frm_idol_main_bookmark_rv = Utils.castView(Utils.findRequiredView(source, R.id.frm_idol_main_bookmark_rv, "field 'frm_idol_main_bookmark_rv'"), R.id.frm_idol_main_bookmark_rv, "field 'frm_idol_main_bookmark_rv'", RVBase.class);
    target.frm_idol_main_bookmark_add_btn = Utils.castView(Utils.findRequiredView(source, R.id.frm_idol_main_bookmark_add_btn, "field 'frm_idol_main_bookmark_add_btn'"), R.id.frm_idol_main_bookmark_add_btn, "field 'frm_idol_main_bookmark_add_btn'", ImageView.class);
    target.frm_idol_main_tour_rv = Utils.castView(Utils.findRequiredView(source, R.id.frm_idol_main_tour_rv, "field 'frm_idol_main_tour_rv'"), R.id.frm_idol_main_tour_rv, "field 'frm_idol_main_tour_rv'", ViewPager2.class);
    target.frm_idol_main_tour_indicator = Utils.castView(Utils.findRequiredView(source, R.id.frm_idol_main_tour_indicator, "field 'frm_idol_main_tour_indicator'"), R.id.frm_idol_main_tour_indicator, "field 'frm_idol_main_tour_indicator'", CircleIndicator.class);
    target.frm_idol_main_banner = Utils.castView(Utils.findRequiredView(source, R.id.frm_idol_main_banner, "field 'frm_idol_main_banner'"), R.id.frm_idol_main_banner, "field 'frm_idol_main_banner'", Banner.class);
    target.frm_idol_main_story_rv = Utils.castView(Utils.findRequiredView(source, R.id.frm_idol_main_story_rv, "field 'frm_idol_main_story_rv'"), R.id.frm_idol_main_story_rv, "field 'frm_idol_main_story_rv'", RVBase.class);
  }

  @Override
  public void unbind() {
    // Bound views are kept for the fragment's lifetime.
  }
}
