package com.app.main.deeplink;

import com.google.gson.JsonObject;
import com.bratalia.pockettrot.activity.ActDeepLink;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.callback.ApiCallback;
import app.util2.JsonUtils;

/**
 * Reply to the uniqid lookup of an "all/<code>" link: the server's "no" is the room ("secret")
 * or letter ("letter") number that the link's route then opens. A refusal or a missing number
 * falls back.
 */
public class DeepLinkUniqIdCallback extends ApiCallback {
    public final LocaleReceiverActivity activity;
    public final String path;
    public final ActDeepLink.DeepLinkCallback deepLinkCallback;

    public DeepLinkUniqIdCallback(LocaleReceiverActivity activity, String path, LocaleReceiverActivity host, ActDeepLink.DeepLinkCallback deepLinkCallback) {
        super(host);
        this.activity = activity;
        this.path = path;
        this.deepLinkCallback = deepLinkCallback;
    }

    @Override
    public void onSuccessBody(JsonObject body) {
        int no = JsonUtils.getInt(body, "no", -1);
        if (no < 0) {
            onFailureBody(body);
        } else if ("secret".equalsIgnoreCase(path)) {
            ActDeepLink.openLormeRel(activity, no, deepLinkCallback);
        } else if ("letter".equalsIgnoreCase(path)) {
            ActDeepLink.openLetter(activity, no, deepLinkCallback);
        }
    }

    @Override
    public void onFailureBody(JsonObject body) {
        if (deepLinkCallback != null) {
            deepLinkCallback.onFallback();
        }
    }
}
