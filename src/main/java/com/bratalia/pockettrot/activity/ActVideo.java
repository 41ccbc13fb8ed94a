/*
 * Full-screen ExoPlayer screen: sets immersive system UI flags and an optional orientation, then
 * builds a player for EXTRA_URL and starts it. The player is paused in onPause and released in
 * onDestroy. Both check for null, because a missing URL finishes the screen before any player
 * exists.
 */
package com.bratalia.pockettrot.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bratalia.pockettrot.R;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import app.callback.ImmersiveModeListener;
import com.app.main.activity.LocaleReceiverActivity;

/**
 * Full-screen player for one attached video. EXTRA_URL is the video, EXTRA_ORIENTATION an
 * optional requested screen orientation; without a URL the screen closes at once.
 */
public class ActVideo extends LocaleReceiverActivity {
    public PlayerView act_video_player;
    public SimpleExoPlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_video);
        act_video_player = findViewById(R.id.act_video_player);

        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        decorView.setOnSystemUiVisibilityChangeListener(new ImmersiveModeListener(this, decorView));

        // -1 also equals SCREEN_ORIENTATION_UNSPECIFIED, so an absent extra leaves the orientation
        // unchanged.
        int orientation = getIntent().getIntExtra("EXTRA_ORIENTATION", -1);
        if (orientation >= 0) setRequestedOrientation(orientation);

        String url = getIntent().getStringExtra("EXTRA_URL");
        // Both a null and an empty URL close the screen; return skips the player setup, so player
        // stays null.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        player = new SimpleExoPlayer.Builder(this).build();
        act_video_player.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(Uri.parse(url)));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pauses; the player stays prepared until onDestroy.
        if (player != null) player.setPlayWhenReady(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting player to null after release keeps any later call from touching a released
        // player.
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
