/*
 * Connects the alarm settings layout to ActAlarmSetting's fields: ButterKnife.bind builds it with
 * the activity and its decor view, and the constructor looks up each view by id. Check rows are
 * stored as plain Views, while the toggles and the main title are cast to their field types.
 * Several other ids are looked up only to require that they exist.
 */
package com.bratalia.pockettrot.activity.setting;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;
import com.zcw.togglebutton.ToggleButton;

import java.util.Objects;

public class ActAlarmSetting_ViewBinding implements Unbinder {
  /**
   * Every lookup goes through findRequiredView, so a layout lacking any of these ids, including
   * those never stored, makes binding throw inside onCreate; castView likewise throws when a view
   * is not of the named class.
   */
  public ActAlarmSetting_ViewBinding(ActAlarmSetting target, View source) {
    ConstraintLayout requestVmLayout = Utils.castView(
        Utils.findRequiredView(source, R.id.act_request_vm_layout, "field 'act_request_vm_layout'"), R.id.act_request_vm_layout, "field 'act_request_vm_layout'", ConstraintLayout.class);
    // A null target fails here, after the first lookup has already run.
    Objects.requireNonNull(target);
    EnhancedTextView allLabel = Utils.castView(
        Utils.findRequiredView(source, R.id.act_setting_alarm_all, "field 'act_setting_alarm_all'"), R.id.act_setting_alarm_all, "field 'act_setting_alarm_all'", EnhancedTextView.class);
    target.act_setting_alarm_all_toggle = Utils.castView(
        Utils.findRequiredView(source, R.id.act_setting_alarm_all_toggle, "field 'act_setting_alarm_all_toggle'"), R.id.act_setting_alarm_all_toggle, "field 'act_setting_alarm_all_toggle'", ToggleButton.class);
    EnhancedTextView feedLabel = Utils.castView(
        Utils.findRequiredView(source, R.id.act_setting_alarm_feed, "field 'act_setting_alarm_feed'"), R.id.act_setting_alarm_feed, "field 'act_setting_alarm_feed'", EnhancedTextView.class);
    // Row fields are plain Views; ActAlarmSetting reaches their checkbox and name children by id.
    target.act_setting_alarm_artist_feed_chk = Utils.findRequiredView(source, R.id.act_setting_alarm_artist_feed_chk, "field 'act_setting_alarm_artist_feed_chk'");
    target.act_setting_alarm_my_like_chk = Utils.findRequiredView(source, R.id.act_setting_alarm_my_like_chk, "field 'act_setting_alarm_my_like_chk'");
    target.act_setting_alarm_my_reply_chk = Utils.findRequiredView(source, R.id.act_setting_alarm_my_reply_chk, "field 'act_setting_alarm_my_reply_chk'");
    EnhancedTextView mailLabel = Utils.castView(
        Utils.findRequiredView(source, R.id.act_setting_alarm_mail, "field 'act_setting_alarm_mail'"), R.id.act_setting_alarm_mail, "field 'act_setting_alarm_mail'", EnhancedTextView.class);
    target.act_setting_alarm_talk_chk = Utils.findRequiredView(source, R.id.act_setting_alarm_talk_chk, "field 'act_setting_alarm_talk_chk'");
    target.act_setting_alarm_letter_chk = Utils.findRequiredView(source, R.id.act_setting_alarm_letter_chk, "field 'act_setting_alarm_letter_chk'");
    target.act_setting_alarm_video_chk = Utils.findRequiredView(source, R.id.act_setting_alarm_video_chk, "field 'act_setting_alarm_video_chk'");
    target.act_setting_alarm_main = Utils.castView(
        Utils.findRequiredView(source, R.id.act_setting_alarm_main, "field 'act_setting_alarm_main'"), R.id.act_setting_alarm_main, "field 'act_setting_alarm_main'", EnhancedTextView.class);
    target.act_setting_alarm_artist_new_chk = Utils.findRequiredView(source, R.id.act_setting_alarm_artist_new_chk, "field 'act_setting_alarm_artist_new_chk'");
    EnhancedTextView eventLabel = Utils.castView(
        Utils.findRequiredView(source, R.id.act_setting_alarm_event, "field 'act_setting_alarm_event'"), R.id.act_setting_alarm_event, "field 'act_setting_alarm_event'", EnhancedTextView.class);
    // Both toggle fields are set by the end of the constructor, which onCreate relies on when it
    // attaches their listeners right after binding.
    target.act_setting_alarm_event_toggle = Utils.castView(
        Utils.findRequiredView(source, R.id.act_setting_alarm_event_toggle, "field 'act_setting_alarm_event_toggle'"), R.id.act_setting_alarm_event_toggle, "field 'act_setting_alarm_event_toggle'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    // Bound views are not released
  }
}
