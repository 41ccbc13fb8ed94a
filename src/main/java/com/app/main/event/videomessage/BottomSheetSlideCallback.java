/*
 * Bottom sheet callback that cross-fades views of the player activity while the sheet is dragged.
 * The open arrow and its label fade out as the profile and share controls fade in, in step with
 * the slide offset. State changes are ignored.
 */
package com.app.main.event.videomessage;

import android.util.Log;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.bratalia.pockettrot.event.videomessage.ActVideoMessagePlayer;

public class BottomSheetSlideCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final ActVideoMessagePlayer player;

    public BottomSheetSlideCallback(ActVideoMessagePlayer player) {
        super();
        this.player = player;
    }

    @Override
    public void onStateChanged(View view, int newState) {


    }

    @Override
    public void onSlide(View view, float v) {
        //Arrow will fade out
        Log.e("ActVideoMessagePlayer", "DEV1000_TEST_slideOffset = " + v);

        // At an offset of 0.25 the arrow and label get alpha 0.75, and any visible profile or
        // share views get 0.25.
        player.act_video_message_player_stroy_op_arrow.setAlpha(1f - v);
        player.act_video_message_player_stroy_op_tv.setAlpha(1f - v);

        // Hidden controls keep their alpha, so only the controls on screen take part in the fade.
        if (player.act_video_message_player_stroy_user_profile.getVisibility() == View.VISIBLE) {
            player.act_video_message_player_stroy_user_profile.setAlpha(v);
            player.act_video_message_player_stroy_user_name.setAlpha(v);
        }
        if (player.act_video_message_player_stroy_share_toggle.getVisibility() == View.VISIBLE) {
            player.act_video_message_player_stroy_share_toggle.setAlpha(v);
            player.act_video_message_player_stroy_share_tv.setAlpha(v);
        }
    }
}
