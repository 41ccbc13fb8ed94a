/*
 * Handles the share toggle in the video message player optimistically. The new share state goes on
 * screen at once, and the toggle is disabled while the open flag, "Y" or "N", is sent with the
 * record's apply_no to the story service. On success the toggle is enabled again, the player's
 * parameter JSON gets the new open_yn value, and that JSON is returned to the caller as the
 * activity result. On failure the toggle is enabled again, the old state is put back and the
 * server's msg is shown.
 */
package com.app.main.event.videomessage;

import android.app.Activity;
import android.content.Intent;

import com.bratalia.pockettrot.event.videomessage.ActVideoMessagePlayer;
import com.zcw.togglebutton.ToggleButton;

import app.util2.JsonUtils;
import app.locale.LocaleReceiver;
import app.network.ApiClient2;
import app.network.callback.ApiCallback;
import app.network.ApiService.StoryService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class ShareToggleListener implements ToggleButton.OnToggleChanged {

    public final ActVideoMessagePlayer player;

    @Override
    public void onToggle(boolean isChecked) {
        // Disabling the toggle blocks further taps until this request settles, so two requests
        // cannot be in flight at once.
        player.act_video_message_player_stroy_share_toggle.setEnabled(false);
        player.applyShareState(isChecked);
        String sMbId = JsonUtils.getString(player.getParamJson(), "apply_no", "");
        String sToggle = isChecked?"Y":"N";
        StoryService storyService = ApiClient2.createService(StoryService.class);

        storyService.changeStoryOpen(LocaleReceiver.currentLanguage(), sMbId, sToggle).enqueue(new ApiCallback(player){

            @Override
            public void onSuccessBody(JsonObject jsonObject) {
                player.act_video_message_player_stroy_share_toggle.setEnabled(true);
                JsonObject cacheJson = player.getParamJson();
                JsonElement openValue = new JsonPrimitive(isChecked?"Y":"N");
                cacheJson.add("open_yn", openValue);
                Intent i = new Intent();
                i.putExtra("EXTRA_JSON", player.getParamJson().toString());


                player.setResult(Activity.RESULT_OK, i);
            }

            @Override
            public void onFailureBody(JsonObject jsonObject) {
                player.act_video_message_player_stroy_share_toggle.setEnabled(true);
                player.applyShareState(!isChecked);
                String msg = JsonUtils.getString(jsonObject, "msg", "");
                player.showMessageDialog(msg, "chat_popup");
            }
        });
    }

    public ShareToggleListener(ActVideoMessagePlayer player) {
        this.player = player;
    }
}
