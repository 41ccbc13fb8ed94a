/*
 * Dialog callback that submits a video message request. Its fail hook takes the event number and
 * the artist number from the helper's user JSON, adds the amount, the text content and the video
 * id, and sends them with the current language to the story service. On success, a dialog that
 * cannot be cancelled reports completion, and its fail path finishes the activity. On failure, the
 * server's msg is shown in a message dialog.
 */
package com.app.main.event.videomessage.request;

import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.event.videomessage.request.ActRequestVideoMessage;

import app.dialog.ImageMessageDialog;
import app.dialog.StubCallbacks;
import app.util2.JsonUtils;
import app.locale.LocaleReceiver;
import app.network.ApiClient2;
import app.network.callback.ApiCallback;
import app.network.ApiService.StoryService;
import com.google.gson.JsonObject;

public class RequestSubmitCallback extends StubCallbacks {
    public final ActRequestVideoMessage activity;

    public RequestSubmitCallback(ActRequestVideoMessage activity) {
        this.activity = activity;
    }

    /**
     * StubCallbacks declares fail; in this class it is the hook that carries out the submission.
     */
    @Override
    public void fail() {
        StoryService storyService = ApiClient2.createService(StoryService.class);
        JsonObject userJson = activity.requestHelper.userJson;
        String sCurr = LocaleReceiver.currentLanguage();
        String sEventNo = JsonUtils.getString(userJson,
                "secret_story_event_no",
                "");
        String sBjId = JsonUtils.getString(userJson, "artist_no", "");
        // The count is sent as text, so 3 becomes "3".
        String sAmount = String.valueOf(activity.requestHelper.count);

        String sText = activity.requestHelper.content;
        // The video, the deletion index and the deletion reason go as null; the video id travels
        // in the image slot.
        String sVod = null;
        String sImage = activity.requestHelper.videoId;
        String sDel_mt_idx = null;
        String sDel_reason = null;

        storyService.applyStory(
                sCurr,
                sEventNo,
                sBjId,
                sAmount,
                sText, sVod, sImage, sDel_mt_idx, sDel_reason).enqueue(new ApiCallback(activity) {
            @Override
            public void onSuccessBody(JsonObject jsonObject) {
                ImageMessageDialog alert = new ImageMessageDialog();
                alert.setMessage(activity.getString(R.string.event_vm_request_complete_popup));
                alert.setConfirmText(activity.getString(android.R.string.ok));
                // Back and outside touches cannot close the dialog, so the user must answer it.
                alert.setCancelable(false);
                alert.listener = new StubCallbacks() {
                    @Override
                    public void reset() {

                    }

                    @Override
                    public void fail() {
                        activity.finish();
                    }
                };
                alert.show(activity.getSupportFragmentManager(), "send_complete");

            }

            @Override
            public void onFailureBody(JsonObject jsonObject) {
                String msg = JsonUtils.getString(jsonObject, "msg", "");
                activity.showMessageDialog(msg, "chat_popup");
            }
        });
    }
}
