/*
 * After a reply is posted, the reply screen gets RESULT_OK with the feed number in its result
 * intent, reloads its comments and clears the input box. On failure the server's "msg" is shown in
 * a dialog and the typed text is kept.
 */
package app.feed;

import android.app.Activity;
import android.content.Intent;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.callback.ApiCallback;
import app.util2.JsonUtils;
import com.bratalia.pockettrot.group.feed.ActFeedReply;
import com.google.gson.JsonObject;

public class FeedReplyCallback extends ApiCallback {

    public final ActFeedReply reply;

    public FeedReplyCallback(ActFeedReply reply, LocaleReceiverActivity activity) {
        super(activity);
        this.reply = reply;
    }

    @Override
    public void onSuccessBody(JsonObject body) {
        Intent intent = new Intent();
        // The extra carries the feed's "no" as an int, or -1 if the feed JSON has none.
        intent.putExtra("EXTRA_FEED_USER_JSON", JsonUtils.getInt(reply.feed.obj, "no", -1));
        reply.setResult(Activity.RESULT_OK, intent);
        // 새로운 반응이 잘 등록됐어, 새로고침.
        reply.loadComments(true);

        // 작성중인 메시지 제거.
        reply.act_feed_reply_et.setText("");
    }

    @Override
    public void onFailureBody(JsonObject body) {
        reply.showMessageDialog(JsonUtils.getString(body, "msg", ""), "network_popup");
    }
}
