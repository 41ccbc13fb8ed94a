/*
 * Sends a birth date picked in a date dialog to the member service. Once the server accepts it,
 * the date is cached in session data, the activity result is set to OK and a confirmation dialog
 * appears. A rejection shows the server message, and cancelling the picker does nothing.
 */
package app.ui.test;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.test.ActDialogTest;

import app.dialog.DatePickerDialog;
import app.util2.JsonUtils;
import app.session.SessionPrefs;
import app.locale.LocaleReceiver;
import app.network.ApiClient2;
import app.network.callback.ApiCallback;
import app.network.ApiService.MemberService;

public class BirthdaySetListener implements DatePickerDialog.DatePickerListener {
    public final ActDialogTest activity;

    public BirthdaySetListener(ActDialogTest activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String birth) {
        // birth is the last updateMember argument, and the other fields are left null.
        ApiClient2.createService(MemberService.class)
                .updateMember(LocaleReceiver.currentLanguage(), null, null, null, null, birth)
                .enqueue(new ApiCallback(activity) {
                    @Override
                    public void onSuccessBody(JsonObject json) {
                        // The cached date is written only on success, so a failed request leaves
                        // it unchanged.
                        SessionPrefs.putUserData(CApp.instance, "mb_birth", birth);
                        activity.setResult(Activity.RESULT_OK);
                        activity.showMessageDialog(activity.getString(R.string.birth_complete), "birth_popup");
                    }

                    @Override
                    public void onFailureBody(JsonObject json) {
                        String msg = JsonUtils.getString(json, "msg", "");
                        activity.showMessageDialog(msg, "network_popup");
                    }
                });
    }

    @Override
    public void onCancel() {
    }
}
