package com.app.main.event.videomessage;

import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.event.videomessage.ActVideoMessagePlayer;

import j.a.a.a.e_2;

/**
 * On a, shows a tip on the send-next button; that tip's own n callback is empty, so nothing
 * follows it.
 */
public class SendNextTipListener implements e_2.i_2 {
    public final ActVideoMessagePlayer player;

    @Override
    public void a(e_2 tooltip) {
        // Tip for the next button; 48 is Gravity.TOP
        e_2.h_2 builder = new e_2.h_2(player);
        builder.d = player.act_video_message_player_send_next;
        builder.c = player.getString(R.string.event_vm_thumb_next_tip);
        builder.f = 48;
        builder.j_3 = true;
        builder.g = false;
        builder.n = new e_2.i_2() {
            @Override
            public void a(e_2 it) {

            }
        };
        builder.a().a();
    }

    public SendNextTipListener(ActVideoMessagePlayer player) {
        super();
        this.player = player;
    }
}
