/*
 * Ends the write screen when the server accepts the post: it sets RESULT_OK, shows the
 * input-complete toast and finishes.
 */
package app.feed;

import android.app.Activity;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.callback.ApiCallback;
import app.util.AppHelper;
import app.util2.JsonUtils;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.group.feed.ActFeedWrite;
import com.google.gson.JsonObject;

public class FeedWriteConfirmCallback extends ApiCallback {
    public final ActFeedWrite write;

    public FeedWriteConfirmCallback(ActFeedWrite write, LocaleReceiverActivity activity) {
        super(activity);
        this.write = write;
    }

    @Override
    public void onSuccessBody(JsonObject body) {
        write.setResult(Activity.RESULT_OK);

        AppHelper.showToastResource(CApp.instance, R.string.input_complete);

        write.finish();
    }

    @Override
    public void onFailureBody(JsonObject body) {
        write.showMessageDialog(JsonUtils.getString(body, "msg", ""), "network_popup");
        // The confirm button is enabled again here so the user can retry after the error dialog;
        // on success the screen closes instead.
        write.act_feed_write_confirm.setEnabled(true);
    }
}
