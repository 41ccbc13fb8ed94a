/*
 * Closes the write screen after a report is accepted, with RESULT_OK and the report-complete
 * toast.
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

public class FeedWriteReportCallback extends ApiCallback {

    public final ActFeedWrite write;

    public FeedWriteReportCallback(ActFeedWrite write, LocaleReceiverActivity activity) {
        super(activity);
        this.write = write;
    }

    @Override
    public void onSuccessBody(JsonObject body) {
        write.setResult(Activity.RESULT_OK);

        AppHelper.showToastResource(CApp.instance, R.string.report_complete);

        write.finish();
    }

    @Override
    public void onFailureBody(JsonObject body) {
        // On failure only the server's "msg" is shown; the screen stays open and nothing is
        // re-enabled here.
        write.showMessageDialog(JsonUtils.getString(body, "msg", ""), "network_popup");
    }
}
