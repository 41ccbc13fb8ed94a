/*
 * Handles the reply to the first request for letters. Success hands the JSON to
 * FrmLetterHolder.bindLetters with the first-page flag true; failure shows the server's msg in a
 * network dialog.
 */
package app.group.community.messaging;

import com.bratalia.pockettrot.group.community.FrmLetterHolder;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.callback.ApiCallback;
import app.util2.JsonUtils;

import com.google.gson.JsonObject;

public class LetterFirstPageCallback extends ApiCallback {

    public final FrmLetterHolder holder;
    public LetterFirstPageCallback(FrmLetterHolder holder, LocaleReceiverActivity activity) {
        super(activity);
        this.holder = holder;
    }

    @Override
    public void onFailureBody(JsonObject body) {
        holder.activity.showMessageDialog(JsonUtils.getString(body, "msg", ""), "network_popup");
    }

    @Override
    public void onSuccessBody(JsonObject json) {
        // true marks a first page, while LetterNextPageCallback passes false for the pages that
        // follow.
        FrmLetterHolder.bindLetters(holder, true, json);
    }
}
