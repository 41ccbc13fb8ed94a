/*
 * Handles the notice-list API response. On success it caches the whole JSON body and then reads it
 * back through NoticeManager.fetchNotices for its category and artist; on failure it reports an
 * empty list. The listener must be an ActGroup.NoticeCallback, because both paths cast it.
 */
package app.media;

import com.bratalia.pockettrot.group.ActGroup;

import com.google.gson.JsonObject;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.callback.ApiCallback;

import java.util.ArrayList;

public final class NoticeLoader extends ApiCallback {
    public final NoticeManager.NoticeListener listener;
    public final int cateNo;
    public final int artistNo;

    public NoticeLoader(LocaleReceiverActivity activity, int cateNo, int artistNo, NoticeManager.NoticeListener listener) {
        super(activity);
        this.cateNo = cateNo;
        this.artistNo = artistNo;
        this.listener = listener;
    }

    @Override
    public void onSuccessBody(JsonObject body) {
        NoticeManager.cacheNotices(body.toString());
        NoticeManager.fetchNotices(this.cateNo, this.artistNo, this.listener);
    }

    @Override
    public void onFailureBody(JsonObject body) {
        ((ActGroup.NoticeCallback) this.listener).onNoticesLoaded(new ArrayList<JsonObject>());
    }
}
