/*
 * Handles the upload response queued from ActVMSendVideo: success opens a SendCompleteDialog wired
 * to a ConfirmListener, failure shows the server's "msg" text and re-enables the send button.
 */
package com.bratalia.pockettrot.event.videomessage.artist;

import com.app.main.activity.LocaleReceiverActivity;
import com.app.main.event.videomessage.SendCompleteDialog;
import app.network.callback.ApiCallback;
import app.util2.JsonUtils;
import com.google.gson.JsonObject;

public class SendCallback extends ApiCallback {

    public final ActVMSendVideo activity;

    public SendCallback(final ActVMSendVideo activity, LocaleReceiverActivity callback2) {
        // The second argument goes to ApiCallback; ActVMSendVideo passes itself for both.
        super(callback2);
        this.activity = activity;
    }

    @Override
    public void onSuccessBody(JsonObject json) {

        SendCompleteDialog dlg = new SendCompleteDialog(activity);
        dlg.listener = new ConfirmListener(this);
        dlg.show();
    }

    @Override
    public void onFailureBody(JsonObject json) {

        activity.showMessageDialog(JsonUtils.getString(json, "msg", ""), "network_popup");

        activity.act_vm_send_video_stroy_send_btn.setEnabled(true);
    }
}
