package com.app.main.event.videomessage;

import com.bratalia.pockettrot.event.videomessage.ActVideoMessagePlayer;

import g.f.a.b.p0.b.d_2;
import g.f.a.b.q0.l_2;

/**
 * Callback a ignores its value and has no effect; INSTANCE is shared.
 */
public final class NoOpPlayerListener implements d_2{

    public static final NoOpPlayerListener INSTANCE = new NoOpPlayerListener();

    @Override
    public final void a(int value) {
        l_2 cache = ActVideoMessagePlayer.mediaCache;
    }
}
