/*
 * Updates a feed item's like state from the server's reply to a like request. The liked flag is
 * true when "gubun" equals "GOOD", ignoring case, and the second value is the "good" string inside
 * the "feed" object, or "" if it is missing. A failed reply changes nothing.
 */
package app.feed;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.callback.ApiCallback;
import app.util2.JsonUtils;
import com.bratalia.pockettrot.group.feed.FeedRVItem;
import com.google.gson.JsonObject;

public class FeedGoodCallback extends ApiCallback {
    public final FeedRVItem item;

    public FeedGoodCallback(FeedRVItem item, LocaleReceiverActivity activity) {
        super(activity);
        this.item = item;
    }

    @Override
    public void onSuccessBody(JsonObject body) {
        item.setLikeState(
                "GOOD".equalsIgnoreCase(JsonUtils.getString(body, "gubun", "")),
                JsonUtils.getString(JsonUtils.getJsonObject(body, "feed"), "good", "")
        );
    }

    @Override
    public void onFailureBody(JsonObject body) {

    }
}
