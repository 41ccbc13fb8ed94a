/*
 * Closes the write screen with RESULT_OK and the input-complete toast once a save succeeds. A
 * server error shows the "msg" dialog and a network error returns true. Both refresh the confirm
 * button's state so the user can try again.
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

public class FeedWriteSaveCallback extends ApiCallback {
    public final ActFeedWrite write;

    public FeedWriteSaveCallback(ActFeedWrite write, LocaleReceiverActivity activity) {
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
    public boolean isNetworkError(Throwable t) {
        write.updateConfirmState();
        return true;
    }

    @Override
    public void onFailureBody(JsonObject body) {
        write.showMessageDialog(JsonUtils.getString(body, "msg", ""), "chat_popup");
        write.updateConfirmState();
    }
}
