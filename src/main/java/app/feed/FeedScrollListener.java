/*
 * Loads the next feed page when scrolling stops at the bottom. If the last visible row is the
 * adapter's last item and the list is not loading, it asks the feed service for 20 more items in
 * "desc" order, starting from the adapter's offset. It then hands the reply to FeedListCallback,
 * which appends the items.
 */
package app.feed;

import androidx.recyclerview.widget.RecyclerView;

import app.locale.LocaleReceiver;
import com.app.main.activity.LocaleReceiverActivity;
import app.network.ApiClient2;
import app.network.ApiService;
import com.bratalia.pockettrot.group.feed.FeedRV;

public class FeedScrollListener extends RecyclerView.OnScrollListener {
    public final FeedRV feedList;

    public FeedScrollListener(FeedRV feedList) {
        this.feedList = feedList;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (feedList.feedAdapter != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
            int lastPosition = feedList.layoutManager.findLastVisibleItemPosition();
            // Example: with 40 items the request fires only when position 39 is visible. The
            // isLoading flag, which FeedListCallback sets on an empty page, stops any further
            // requests.
            if (lastPosition == feedList.feedAdapter.getItemCount() - 1 && !feedList.isLoading) {
                boolean isSuperFeed = feedList.superOnly;
                ApiService.FeedService feedService = ApiClient2.createService(ApiService.FeedService.class);
                // The super flag and the filter arguments exclude each other: "Y" and filterCode
                // are sent only for the normal feed, and "super" only for the super feed.
                feedService.getFeedList(
                        LocaleReceiver.currentLanguage(),
                        isSuperFeed ? "super" : null,
                        String.valueOf(feedList.cursor),
                        !isSuperFeed && feedList.hasYFilter ? "Y" : null,
                        isSuperFeed ? null : feedList.filterCode,
                        20,
                        feedList.feedAdapter.getOffset(),
                        "desc",
                        feedList.pendingKey
                ).enqueue(new FeedListCallback(feedList, (LocaleReceiverActivity)feedList.getContext()));

            }
        }
    }
}
