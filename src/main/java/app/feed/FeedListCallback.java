package app.feed;

import com.bratalia.pockettrot.group.feed.FeedRV;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.callback.ApiCallback;
import app.util2.JsonUtils;
import g.f.c.n_2;
import g.f.c.s;
import g.f.c.t;

/**
 * Caches feed authors by member number and appends the returned feeds.
 */
public class FeedListCallback extends ApiCallback {
    public final FeedRV feedList;

    public FeedListCallback(FeedRV feedList, LocaleReceiverActivity activity) {
        super(activity);
        this.feedList = feedList;
    }

    @Override
    public void onSuccessBody(t body) {
        if (!JsonUtils.hasNonNullMember(body, "feeds")) {
            // A response without "feeds" sets isLoading, which stops the scroll listener from
            // requesting more.
            feedList.isLoading = true;
            return;
        }
        // 사용자 저장하기.
        n_2 users = JsonUtils.getJsonArray(body, "users");

        for (int i = 0; i < users.size(); i++) {
            // Entries that are instances of s are skipped.
            if (!(users.m(i) instanceof s)) {
                t u = users.m(i).i();
                int mbNo = JsonUtils.getInt(u, "mb_no", -1);
                // Keyed by "mb_no": a repeated number overwrites the earlier entry, and a missing
                // one is stored under -1.
                feedList.membersByNo.put(mbNo, u);
            }
        }
        // 피드들 가져오기.
        n_2 feeds = JsonUtils.getJsonArray(body, "feeds");

        for (int i = 0; i < feeds.size(); i++) {
            t fd = feeds.m(i).i();
            // The author is null when no cached user has this feed's "mb_no".
            t ud = feedList.membersByNo.get(JsonUtils.getInt(feeds.m(i).i(), "mb_no", -1));

            FeedItem feed = new FeedItem(0, fd, ud);

            feedList.feedAdapter.items.add(feed);
        }

        feedList.feedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailureBody(t body) {
    }
}
