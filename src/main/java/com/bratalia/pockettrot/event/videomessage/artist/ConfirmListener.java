/*
 * Result callback for SendCompleteDialog that only holds the SendCallback which created it.
 */
package com.bratalia.pockettrot.event.videomessage.artist;

import com.app.main.event.videomessage.SendCompleteDialog;

public class ConfirmListener implements SendCompleteDialog.ResultCallback {

    public final SendCallback section;

    public ConfirmListener(SendCallback sendCallback) {
        this.section = sendCallback;
    }
}
