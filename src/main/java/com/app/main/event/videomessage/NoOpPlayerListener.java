/*
 * Shared, stateless visibility listener for the player control view. On each visibility change it
 * only reads the player's static media cache into a local, and it leaves the view and the cache as
 * they are.
 */
package com.app.main.event.videomessage;

import com.bratalia.pockettrot.event.videomessage.ActVideoMessagePlayer;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public final class NoOpPlayerListener implements PlayerControlView.VisibilityListener{

    public static final NoOpPlayerListener INSTANCE = new NoOpPlayerListener();

    @Override
    public final void onVisibilityChange(int value) {
        DefaultBandwidthMeter cache = ActVideoMessagePlayer.mediaCache;
    }
}
