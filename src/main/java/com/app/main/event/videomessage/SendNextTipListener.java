/*
 * Chains tooltips. When an earlier tooltip is dismissed, this listener builds a new animated
 * tooltip with the next-step tip text and shows it above the player's send-next button. The new
 * tooltip's own dismiss listener does nothing, so the chain stops after this tip. The player is
 * both the context that builds the tooltip and the source of the anchor view and the text.
 */
package com.app.main.event.videomessage;

import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.event.videomessage.ActVideoMessagePlayer;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

public class SendNextTipListener implements SimpleTooltip.OnDismissListener {
    public final ActVideoMessagePlayer player;

    @Override
    public void onDismiss(SimpleTooltip tooltip) {
        // Tip for the next button; 48 is Gravity.TOP
        SimpleTooltip.Builder builder = new SimpleTooltip.Builder(player);
        builder.anchorView(player.act_video_message_player_send_next);
        builder.text(player.getString(R.string.event_vm_thumb_next_tip));
        builder.gravity(48);
        builder.animated(true);
        builder.transparentOverlay(false);
        builder.onDismissListener(new SimpleTooltip.OnDismissListener() {
            @Override
            public void onDismiss(SimpleTooltip it) {

            }
        });
        builder.build().show();
    }

    public SendNextTipListener(ActVideoMessagePlayer player) {
        super();
        this.player = player;
    }
}
