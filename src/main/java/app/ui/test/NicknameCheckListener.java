/*
 * Drives a nickname dialog in two steps. onCheck asks the member service whether the nickname is
 * available and records the answer in the dialog's nickVerified flag. validate refuses to save
 * until that flag is true, then sends the update. Both replies arrive asynchronously, so validate
 * passes only after a successful check reply has already come back.
 */
package app.ui.test;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.test.ActDialogTest;

import app.util.AppHelper;
import app.dialog.NicknameDialog;
import app.util2.JsonUtils;
import app.session.SessionPrefs;
import app.locale.LocaleReceiver;
import app.network.ApiClient2;
import app.network.callback.ApiCallback;
import app.network.ApiService.MemberService;

public class NicknameCheckListener implements NicknameDialog.NicknameListener {
    public final ActDialogTest activity;
    public final NicknameDialog nicknameDialog;

    public NicknameCheckListener(ActDialogTest activity, NicknameDialog nicknameDialog) {
        this.activity = activity;
        this.nicknameDialog = nicknameDialog;
    }

    @Override
    public void onCheck(String text) {
        ApiClient2.createService(MemberService.class)
                .checkMember(LocaleReceiver.currentLanguage(), "mb_nick", text)
                .enqueue(new ApiCallback(activity) {
                    @Override
                    public void onSuccessBody(JsonObject json) {
                        // validate reads this flag before it allows a save.
                        nicknameDialog.nickVerified = true;

                        AppHelper.showToastResource(CApp.instance, R.string.nick_avail);
                    }

                    @Override
                    public void onFailureBody(JsonObject json) {
                        String msg = JsonUtils.getString(json, "msg", "");
                        // An empty or missing server message shows no toast, but the flag is still
                        // cleared.
                        if(!TextUtils.isEmpty(msg)) {
                            AppHelper.showToast(CApp.instance, msg);
                        }

                        nicknameDialog.nickVerified = false;
                    }
                });
    }

    @Override
    public boolean validate(String text) {
        if(TextUtils.isEmpty(text)) {
            AppHelper.showToast(CApp.instance, activity.getString(R.string.nickname_empty_msg));
            return false;
        }

        // Blocks the save unless the latest check reply succeeded, because a failed check sets the
        // flag back to false.
        if(!nicknameDialog.nickVerified) {
            AppHelper.showToastResource(CApp.instance, R.string.nickname_dup_chk_msg);
            return false;
        }


        // The nickname is the first updateMember argument, and the rest are null. The session copy
        // under mb_nick changes only on success.
        ApiClient2.createService(MemberService.class)
                .updateMember(LocaleReceiver.currentLanguage(), text, null, null, null, null)
                .enqueue(new ApiCallback(activity) {
                    @Override
                    public void onSuccessBody(JsonObject json) {
                        SessionPrefs.putUserData(CApp.instance, "mb_nick", text);
                        activity.setResult(Activity.RESULT_OK);
                    }

                    @Override
                    public void onFailureBody(JsonObject json) {
                        String msg = JsonUtils.getString(json, "msg", "");
                        activity.showMessageDialog(msg, "network_popup");
                    }
                });

        // True means the request was queued after the local checks, not that the server saved the
        // nickname.
        return true;
    }
}
