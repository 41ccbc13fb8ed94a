/*
 * Handles the withdrawal password dialog. A non-empty password is sent with the leave request;
 * success shows a message dialog whose fail() callback finishes the editor, and failure shows the
 * server's "msg".
 */
package app.setting;

import android.text.TextUtils;

import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.setting.ActSettingEdit;

import app.locale.LocaleReceiver;
import app.network.ApiClient2;
import app.network.callback.ApiCallback;
import app.network.ApiService.MemberService;
import app.util.AppHelper;
import app.util2.JsonUtils;
import app.dialog.ImageMessageDialog;
import app.dialog.PasswordDialog;
import app.dialog.StubCallbacks;

import com.google.gson.JsonObject;

public class WithdrawListener implements PasswordDialog.PasswordListener {
    public final ActSettingEdit editor;

    public WithdrawListener(ActSettingEdit editor) {
        this.editor = editor;
    }

    @Override
    public boolean validate(String oldPassword, String password, String confirm) {
        // Only password is checked here; oldPassword and confirm aren't read.
        if (TextUtils.isEmpty(password)) {
            AppHelper.showToastResource(CApp.instance, R.string.pw_input_msg);
            return false;
        }

        // 회원 탈퇴
        ApiClient2.createService(MemberService.class).leave(LocaleReceiver.currentLanguage(), password)
                .enqueue(new ApiCallback(editor) {
                    @Override
                    public void onSuccessBody(JsonObject data) {
                        ImageMessageDialog dialog = new ImageMessageDialog();
                        dialog.setMessage(editor.getResources().getString(R.string.signout_dlg_msg));
                        dialog.setConfirmText(editor.getResources().getString(android.R.string.ok));
                        // setCancelable(false) keeps back presses and outside touches from
                        // dismissing the dialog, so the editor stays open until the dialog's own
                        // callback runs.
                        dialog.setCancelable(false);
                        dialog.listener = new StubCallbacks() {
                            @Override
                            public void reset() {
                                // 아무것도 하지 않음
                            }

                            @Override
                            public void fail() {
                                editor.finish();
                            }
                        };
                        // The dialog is added through the editor's support fragment manager with
                        // the tag "logout_popup".
                        dialog.show(editor.getSupportFragmentManager(), "logout_popup");
                    }

                    @Override
                    public void onFailureBody(JsonObject data) {
                        editor.showMessageDialog(JsonUtils.getString(data, "msg", ""), "signup_email_popup");
                    }
                });
        // Returns true once the request is queued, whatever the server answers later.
        return true;
    }
}
