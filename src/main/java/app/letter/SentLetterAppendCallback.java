/*
 * Adds a fetched page of sent letters through ActSentLetterList.loadLetters with false, and shows
 * the server's "msg" in a dialog on failure.
 */
package app.letter;

import com.bratalia.pockettrot.activity.letter.ActSentLetterList;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.callback.ApiCallback;
import app.util2.JsonUtils;

import com.google.gson.JsonObject;

public class SentLetterAppendCallback extends ApiCallback {
    public final ActSentLetterList sentList;
    /** The last item when the page was asked for; a page asked for at an older end is dropped. */
    public final JsonObject pageEnd;

    public SentLetterAppendCallback(ActSentLetterList sentList, LocaleReceiverActivity activity) {
        super(activity);
        this.sentList = sentList;
        // Captured when the callback is built, so it has to be created before the request goes out
        // and before the adapter changes.
        this.pageEnd = sentList.adapter.getLastItem();
    }

    @Override
    public void onFailureBody(JsonObject data) {
        sentList.showMessageDialog(JsonUtils.getString(data, "msg", ""), "network_popup");
    }

    @Override
    public void onSuccessBody(JsonObject data) {
        // Compared by reference: if a reload or another append changed the last item while this
        // request was in flight, the page was asked for at an older end and is ignored.
        if (sentList.adapter.getLastItem() != pageEnd) return;
        ActSentLetterList.loadLetters(sentList, false, data);
    }
}
