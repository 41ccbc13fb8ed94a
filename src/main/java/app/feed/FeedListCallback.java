/*
 * Handles one page of the feed list. Member objects from "users" are cached in the list's
 * membersByNo map by "mb_no". Each entry of "feeds" is then paired with its writer from that map,
 * wrapped in a FeedItem and appended to the adapter, which is refreshed once at the end.
 * FeedScrollListener enqueues this callback for each page.
 */
package app.feed;

import com.bratalia.pockettrot.group.feed.FeedRV;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.callback.ApiCallback;
import app.util2.JsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

public class FeedListCallback extends ApiCallback {
    public final FeedRV feedList;

    public FeedListCallback(FeedRV feedList, LocaleReceiverActivity activity) {
        super(activity);
        this.feedList = feedList;
    }

    @Override
    public void onSuccessBody(JsonObject body) {
        if (!JsonUtils.hasNonNullMember(body, "feeds")) {
            // With no "feeds" the list is marked as loading, and FeedScrollListener sends no more
            // requests while isLoading is set.
            feedList.isLoading = true;
            return;
        }
        // 사용자 저장하기.
        JsonArray users = JsonUtils.getJsonArray(body, "users");

        for (int i = 0; i < users.size(); i++) {
            // Null slots in "users" are skipped, and a user without "mb_no" is stored under -1.
            if (!(users.get(i) instanceof JsonNull)) {
                JsonObject u = users.get(i).getAsJsonObject();
                int mbNo = JsonUtils.getInt(u, "mb_no", -1);
                feedList.membersByNo.put(mbNo, u);
            }
        }
        // 피드들 가져오기.
        JsonArray feeds = JsonUtils.getJsonArray(body, "feeds");

        for (int i = 0; i < feeds.size(); i++) {
            JsonObject fd = feeds.get(i).getAsJsonObject();
            JsonObject ud = feedList.membersByNo.get(JsonUtils.getInt(feeds.get(i).getAsJsonObject(), "mb_no", -1));

            FeedItem feed = new FeedItem(0, fd, ud);

            feedList.feedAdapter.items.add(feed);
        }

        feedList.feedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailureBody(JsonObject body) {
    }
}
