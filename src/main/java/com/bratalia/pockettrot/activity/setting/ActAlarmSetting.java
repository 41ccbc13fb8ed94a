/*
 * Shows the push alarm settings screen and keeps it in step with the server, where each toggle and
 * checkbox row maps to one key in the pushSettings JSON object. onCreate tags each row's name view
 * with its key, then loadSettings(true) sends the current values and fills the controls from the
 * "push" object in the reply. Each later toggle or row click first edits pushSettings and then
 * calls loadSettings(false). That call sends the whole set again and replaces pushSettings with
 * the server's copy without redrawing the controls. Until the first reply arrives pushSettings is
 * null and clicks change nothing.
 */
package com.bratalia.pockettrot.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;
import com.zcw.togglebutton.ToggleButton;

import app.session.SessionPrefs;
import app.util2.JsonUtils;
import app.locale.LocaleReceiver;
import com.app.main.activity.LocaleReceiverActivity;
import app.media.ActionBarHolder;
import app.network.ApiClient2;
import app.network.callback.ApiCallback;
import app.network.ApiService.MemberService;

public class ActAlarmSetting extends LocaleReceiverActivity implements View.OnClickListener {

    @BindView(R.id.act_setting_alarm_all_toggle)
    public ToggleButton  act_setting_alarm_all_toggle;
    @BindView(R.id.act_setting_alarm_event_toggle)
    public ToggleButton  act_setting_alarm_event_toggle;
    @BindView(R.id.act_setting_alarm_artist_feed_chk)
    public View          act_setting_alarm_artist_feed_chk;
    @BindView(R.id.act_setting_alarm_my_like_chk)
    public View          act_setting_alarm_my_like_chk;
    @BindView(R.id.act_setting_alarm_my_reply_chk)
    public View          act_setting_alarm_my_reply_chk;
    @BindView(R.id.act_setting_alarm_talk_chk)
    public View          act_setting_alarm_talk_chk;
    @BindView(R.id.act_setting_alarm_letter_chk)
    public View          act_setting_alarm_letter_chk;
    @BindView(R.id.act_setting_alarm_video_chk)
    public View          act_setting_alarm_video_chk;
    @BindView(R.id.act_setting_alarm_artist_new_chk)
    public View          act_setting_alarm_artist_new_chk;
    @BindView(R.id.act_setting_alarm_main)
    public EnhancedTextView          act_setting_alarm_main;

    /**
     * Last "push" object returned by the server, null until the first successful reply; local
     * edits store "Y" or "N" here before each update call.
     */
    public JsonObject pushSettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting_alarm);
        ButterKnife.bind(this, getWindow().getDecorView());

        ActionBarHolder actionBarHolder = new ActionBarHolder(this);
        actionBarHolder.setTitle(getString(R.string.alarm_setting_title));
        actionBarHolder.setDescription(getString(R.string.alarm_setting_desc));

        // Level-five members get a different title and labels, and the artist feed row is hidden
        // and left unbound, so its name view gets no click listener and no key tag.
        if(SessionPrefs.isMbLevelFive(this)){
            act_setting_alarm_artist_feed_chk.setVisibility(View.GONE);
            act_setting_alarm_main.setText(R.string.alarm_superfan_title);
            bindItem(act_setting_alarm_artist_new_chk, getString(R.string.alarm_new_superfan), "main_new");
            bindItem(act_setting_alarm_video_chk, getString(R.string.set_request_video_alarm), "letter_story");
        }else {
            bindItem(act_setting_alarm_artist_feed_chk,     getString(R.string.set_artist_feed_alarm),  "feed_artist");
            bindItem(act_setting_alarm_artist_new_chk,      getString(R.string.set_artist_new_content_alarm),      "main_new");
            bindItem(act_setting_alarm_video_chk,      getString(R.string.set_video_alarm),      "letter_story");
        }
        bindItem(act_setting_alarm_my_like_chk,         getString(R.string.set_my_feed_like_alarm),   "feed_my_like");
        bindItem(act_setting_alarm_my_reply_chk,        getString(R.string.set_my_feed_reply_alarm),  "feed_my_comment");
        bindItem(act_setting_alarm_talk_chk,            getString(R.string.set_talk_alarm),  "letter_secret");
        bindItem(act_setting_alarm_letter_chk,          getString(R.string.set_letter_alarm),      "letter_letter");

        act_setting_alarm_all_toggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Ignored before the first reply. On means all alarms are disabled, so
                // "alldisable" becomes "Y" and the event toggle is greyed out while it stays on.
                if(pushSettings != null){
                    JsonPrimitive jv = new JsonPrimitive(on?"Y":"N");
                    pushSettings.add("alldisable", jv);
                    act_setting_alarm_event_toggle.setEnabled(!on);
                    // fillUI is false so the reply only replaces pushSettings; the controls keep
                    // what the user just set.
                    loadSettings(false);
                }
            }
        });
        act_setting_alarm_event_toggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if(pushSettings != null){
                    JsonPrimitive jv = new JsonPrimitive(on?"Y":"N");
                    pushSettings.add("event", jv);
                    loadSettings(false);
                }
            }
        });

        // On this first call pushSettings is still null, so every getSetting argument is null; the
        // reply then seeds pushSettings and fills every control.
        loadSettings(true);
    }

    /**
     * Flips the row's checkbox, stores its key as "Y" or "N", sends the full set and returns the
     * box state after the call. Example: with "alldisable" "N" and a checked row, the box becomes
     * unchecked, the key becomes "N" and false is returned. While "alldisable" reads as yes the
     * row stays as it is.
     */
    public final boolean toggleItem(View item){
        CheckBox checkBox = item.findViewById(R.id.act_setting_alarm_chk);
        if(pushSettings != null){
            // While all alarms are disabled, single items are left unchanged
            if(JsonUtils.getYesNoBoolean(pushSettings, "alldisable", true)){
                return checkBox.isChecked();
            }
            checkBox.setChecked(!checkBox.isChecked());
            // The key comes from the tag bindItem put on the name view.
            pushSettings.addProperty((String)item.findViewById(R.id.act_setting_alarm_chk_name).getTag(),
                    checkBox.isChecked()?"Y" : "N");
            loadSettings(false);
        }
        return checkBox.isChecked();
    }

    /**
     * Returns null when nothing is loaded yet, otherwise the stored string, with "" passed as the
     * fallback for a missing key.
     */
    public final String getSetting(String key){
        return pushSettings != null ? JsonUtils.getString(pushSettings, key,"") : null;
    }

    public final void setItemChecked(View item, boolean checked){
        ((CheckBox)item.findViewById(R.id.act_setting_alarm_chk)).setChecked(checked);
    }

    /**
     * Sends every setting to updatePush and, on success, swaps pushSettings for the reply's "push"
     * object. With fillUI true both toggles and all seven rows are set from it, the artist feed
     * row included even when it is hidden.
     */
    public final void loadSettings(boolean fillUI){
        ApiClient2.createService(MemberService.class)
                .updatePush(LocaleReceiver.currentLanguage()
                        , getSetting("alldisable")
                        , getSetting("feed_artist")
                        , getSetting("feed_my_like")
                        , getSetting("feed_my_comment")
                        , getSetting("letter_secret")
                        , getSetting("letter_letter")
                        , getSetting("letter_story")
                        , getSetting("main_new")
                        , getSetting("event"))
                .enqueue(new ApiCallback(this) {
                    @Override
                    public void onSuccessBody(JsonObject resp) {
                        pushSettings = JsonUtils.getJsonObject(resp, "push");
                        if(fillUI){
                            if(JsonUtils.getYesNoBoolean(pushSettings, "alldisable", true)){
                                act_setting_alarm_all_toggle.setToggleOn(true);
                            }else{
                                act_setting_alarm_all_toggle.setToggleOff(true);
                            }
                            if(JsonUtils.getYesNoBoolean(pushSettings, "event", true)){
                                act_setting_alarm_event_toggle.setToggleOn(true);
                            }else{
                                act_setting_alarm_event_toggle.setToggleOff(true);
                            }

                            setItemChecked(act_setting_alarm_artist_feed_chk, JsonUtils.getYesNoBoolean(pushSettings, "feed_artist", true));
                            setItemChecked(act_setting_alarm_my_like_chk,   JsonUtils.getYesNoBoolean(pushSettings, "feed_my_like", true));
                            setItemChecked(act_setting_alarm_my_reply_chk,  JsonUtils.getYesNoBoolean(pushSettings, "feed_my_comment", true));
                            setItemChecked(act_setting_alarm_talk_chk,      JsonUtils.getYesNoBoolean(pushSettings, "letter_secret", true));
                            setItemChecked(act_setting_alarm_letter_chk,    JsonUtils.getYesNoBoolean(pushSettings, "letter_letter", true));
                            setItemChecked(act_setting_alarm_video_chk,     JsonUtils.getYesNoBoolean(pushSettings, "letter_story", true));
                            setItemChecked(act_setting_alarm_artist_new_chk, JsonUtils.getYesNoBoolean(pushSettings, "main_new", true));
                        }
                    }

                    @Override
                    public void onFailureBody(JsonObject resp) {
                        // pushSettings is not replaced on failure, so local edits made before the
                        // call stay in it.
                        ActAlarmSetting.this.showMessageDialog(JsonUtils.getString(resp,"msg", ""), "signup_email_popup");
                    }
                });
    }

    /**
     * Makes the name view the click target; onClick finds the row through that view's parent, so
     * the name view must sit directly inside the row view passed here.
     */
    public final void bindItem(View item, String desc, String tag){
        TextView tv = item.findViewById(R.id.act_setting_alarm_chk_name);
        tv.setText(desc);
        CheckBox cb = item.findViewById(R.id.act_setting_alarm_chk);
        tv.setOnClickListener(this);
        // The tag holds the push setting key changed on click
        tv.setTag(tag);
    }

    @Override
    public void onClick(View v) {
        // v is a row's name view; comparing its parent to each row view picks the row whose
        // checkbox is flipped.
        if(v.getParent() == act_setting_alarm_artist_feed_chk
                || v.getParent() == act_setting_alarm_my_like_chk
                || v.getParent() == act_setting_alarm_my_reply_chk
                || v.getParent() == act_setting_alarm_talk_chk
                || v.getParent() == act_setting_alarm_letter_chk
                || v.getParent() == act_setting_alarm_video_chk){
            toggleItem((View)v.getParent());
        }else if(v.getParent() == act_setting_alarm_artist_new_chk){
            toggleItem(act_setting_alarm_artist_new_chk);
        }
    }
}
