/*
 * Binds the views of an artist-profile layout into the fields of an FrmProfileArtist. The
 * constructor looks up each id under the given source view with ButterKnife's
 * Utils.findRequiredView, which throws if the id is absent. Utils.castView then converts each
 * result to the declared type and throws if the view is of another class. Three anchor views are
 * looked up only to require that they exist; nothing stores them. Because lookups run in order,
 * the first missing or mistyped view stops the constructor and later fields stay unassigned.
 */
package com.bratalia.pockettrot.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pockettrot.R;

public class FrmProfileArtist_ViewBinding implements Unbinder {
  /**
   * Every field below is assigned here, so the target's view fields are usable only after this
   * constructor returns. The quoted "field '...'" text is the description ButterKnife puts in the
   * exception message when a lookup or cast fails, which helps locate a layout mismatch.
   */
  public FrmProfileArtist_ViewBinding(FrmProfileArtist target, View source) {
    target.act_profile_artist_bg = Utils.castView(Utils.findRequiredView(source, R.id.act_profile_artist_bg, "field 'act_profile_artist_bg'"), R.id.act_profile_artist_bg, "field 'act_profile_artist_bg'", ImageView.class);
    target.act_profile_artist_bottom_sheet = Utils.castView(Utils.findRequiredView(source, R.id.act_profile_artist_bottom_sheet, "field 'act_profile_artist_bottom_sheet'"), R.id.act_profile_artist_bottom_sheet, "field 'act_profile_artist_bottom_sheet'", LinearLayout.class);
    target.act_profile_artist_img = Utils.castView(Utils.findRequiredView(source, R.id.act_profile_artist_img, "field 'act_profile_artist_img'"), R.id.act_profile_artist_img, "field 'act_profile_artist_img'", ImageView.class);
    target.act_profile_artist_nickname = Utils.castView(Utils.findRequiredView(source, R.id.act_profile_artist_nickname, "field 'act_profile_artist_nickname'"), R.id.act_profile_artist_nickname, "field 'act_profile_artist_nickname'", EnhancedTextView.class);
    target.act_profile_artist_intro = Utils.castView(Utils.findRequiredView(source, R.id.act_profile_artist_intro, "field 'act_profile_artist_intro'"), R.id.act_profile_artist_intro, "field 'act_profile_artist_intro'", EnhancedTextView.class);
    target.act_profile_artist_arrow = Utils.castView(Utils.findRequiredView(source, R.id.act_profile_artist_arrow, "field 'act_profile_artist_arrow'"), R.id.act_profile_artist_arrow, "field 'act_profile_artist_arrow'", ImageView.class);
    // The setting button layout is cast to ConstraintLayout, unlike the text buttons around it, so
    // the layout must declare that exact class or a subclass.
    target.act_profile_artist_setting_btn_layout = Utils.castView(Utils.findRequiredView(source, R.id.act_profile_artist_setting_btn_layout, "field 'act_profile_artist_setting_btn_layout'"), R.id.act_profile_artist_setting_btn_layout, "field 'act_profile_artist_setting_btn_layout'", ConstraintLayout.class);
    target.act_profile_artist_setting_btn = Utils.castView(Utils.findRequiredView(source, R.id.act_profile_artist_setting_btn, "field 'act_profile_artist_setting_btn'"), R.id.act_profile_artist_setting_btn, "field 'act_profile_artist_setting_btn'", EnhancedTextView.class);
    target.act_profile_artist_alarm_btn = Utils.castView(Utils.findRequiredView(source, R.id.act_profile_artist_alarm_btn, "field 'act_profile_artist_alarm_btn'"), R.id.act_profile_artist_alarm_btn, "field 'act_profile_artist_alarm_btn'", EnhancedTextView.class);
    target.act_profile_artist_gift_btn = Utils.castView(Utils.findRequiredView(source, R.id.act_profile_artist_gift_btn, "field 'act_profile_artist_gift_btn'"), R.id.act_profile_artist_gift_btn, "field 'act_profile_artist_gift_btn'", EnhancedTextView.class);
    target.act_profile_artist_contact_btn = Utils.castView(Utils.findRequiredView(source, R.id.act_profile_artist_contact_btn, "field 'act_profile_artist_contact_btn'"), R.id.act_profile_artist_contact_btn, "field 'act_profile_artist_contact_btn'", EnhancedTextView.class);
    // The result is discarded on purpose: this line only enforces that the anchor exists in the
    // inflated layout and assigns nothing on the target.
    Utils.findRequiredView(source, R.id.act_profile_artist_anchor00, "field 'act_profile_artist_anchor00'");
    target.act_profile_artist_setting_home_layout = Utils.castView(Utils.findRequiredView(source, R.id.act_profile_artist_setting_home_layout, "field 'act_profile_artist_setting_home_layout'"), R.id.act_profile_artist_setting_home_layout, "field 'act_profile_artist_setting_home_layout'", ConstraintLayout.class);
    target.act_profile_artist_setting_home_follow = Utils.castView(Utils.findRequiredView(source, R.id.act_profile_artist_setting_home_follow, "field 'act_profile_artist_setting_home_follow'"), R.id.act_profile_artist_setting_home_follow, "field 'act_profile_artist_setting_home_follow'", EnhancedTextView.class);
    target.act_profile_artist_setting_home_history = Utils.castView(Utils.findRequiredView(source, R.id.act_profile_artist_setting_home_history, "field 'act_profile_artist_setting_home_history'"), R.id.act_profile_artist_setting_home_history, "field 'act_profile_artist_setting_home_history'", EnhancedTextView.class);
    target.act_profile_artist_setting_home_sns = Utils.castView(Utils.findRequiredView(source, R.id.act_profile_artist_setting_home_sns, "field 'act_profile_artist_setting_home_sns'"), R.id.act_profile_artist_setting_home_sns, "field 'act_profile_artist_setting_home_sns'", EnhancedTextView.class);
    target.act_profile_artist_intro_long = Utils.castView(Utils.findRequiredView(source, R.id.act_profile_artist_intro_long, "field 'act_profile_artist_intro_long'"), R.id.act_profile_artist_intro_long, "field 'act_profile_artist_intro_long'", EnhancedTextView.class);
    // Like the first anchor, this one is required to be present but is never stored.
    Utils.findRequiredView(source, R.id.act_profile_artist_anchor01, "field 'act_profile_artist_anchor01'");
    // The gallery list is cast to RVBase rather than a plain view, so a layout that swaps it for
    // another list class fails here at bind time.
    target.act_profile_artist_gallery_rv = Utils.castView(Utils.findRequiredView(source, R.id.act_profile_artist_gallery_rv, "field 'act_profile_artist_gallery_rv'"), R.id.act_profile_artist_gallery_rv, "field 'act_profile_artist_gallery_rv'", RVBase.class);
    // The third anchor is checked for presence only.
    Utils.findRequiredView(source, R.id.act_profile_artist_anchor02, "field 'act_profile_artist_anchor02'");
    target.act_profile_artist_history = Utils.castView(Utils.findRequiredView(source, R.id.act_profile_artist_history, "field 'act_profile_artist_history'"), R.id.act_profile_artist_history, "field 'act_profile_artist_history'", EnhancedTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
