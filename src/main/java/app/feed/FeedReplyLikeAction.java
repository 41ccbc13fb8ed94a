/*
 * Acts as the dialog callback for a reply: fail() sends a delete request for the reply's "no", and
 * reset() does nothing. The request's second argument is "super" when the item is editable,
 * otherwise null. A successful delete is reported to the item's listener with the reply data. A
 * failed one shows the server's "msg" in a dialog on the item's activity.
 */
package app.feed;

import app.dialog.StubCallbacks;
import app.locale.LocaleReceiver;
import com.app.main.activity.LocaleReceiverActivity;
import app.network.ApiClient2;
import app.network.ApiService;
import app.network.callback.ApiCallback;
import app.util2.JsonUtils;
import com.bratalia.pockettrot.group.feed.ActFeedReplyItem;
import com.google.gson.JsonObject;

public class FeedReplyLikeAction extends StubCallbacks {
    public final ActFeedReplyItem item;

    public FeedReplyLikeAction(ActFeedReplyItem item) {
        this.item = item;
    }

    @Override
    public void fail() {
        int replyNo = JsonUtils.getInt(item.replyData.obj, "no", -1);

        ApiService.FeedService feedService = ApiClient2.createService(ApiService.FeedService.class);
        feedService.deleteFeedComment(LocaleReceiver.currentLanguage(), item.isEditable ? "super" : null, replyNo)
                .enqueue(new ApiCallback((LocaleReceiverActivity)item.getContext()) {
                    @Override
                    public void onSuccessBody(JsonObject body) {

                        item.listener.onReplyDeleted(item.replyData);
                    }

                    @Override
                    public void onFailureBody(JsonObject body) {
                        ((LocaleReceiverActivity)item.getContext())
                                .showMessageDialog(JsonUtils.getString(body, "msg", ""), "network_popup");
                    }
                });
    }

    @Override
    public void reset() {
    }
}
