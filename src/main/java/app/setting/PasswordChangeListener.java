/*
 * Checks the password dialog's fields and, when they pass, sends a password change. On success the
 * "api_secret" and "refresh_token" from the response replace the stored login values and a toast
 * confirms; on failure the server's "msg" is shown.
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
import app.dialog.PasswordDialog;

import com.google.gson.JsonObject;

public class PasswordChangeListener implements PasswordDialog.PasswordListener {
    public final ActSettingEdit editor;

    public PasswordChangeListener(ActSettingEdit editor) {
        this.editor = editor;
    }

    @Override
    public boolean validate(String oldPassword, String password, String confirm) {
        // Checks stop at the first failure. An empty old password, empty new password or empty
        // confirm all show the same prompt.
        if (TextUtils.isEmpty(oldPassword)) {
            AppHelper.showToastResource(CApp.instance, R.string.pw_input_msg);
            return false;
        } else if (TextUtils.isEmpty(password)) {
            AppHelper.showToastResource(CApp.instance, R.string.pw_input_msg);
            return false;
        } else if ((confirm != null) && TextUtils.isEmpty(confirm)) {
            AppHelper.showToastResource(CApp.instance, R.string.pw_input_msg);
            return false;
        } else if ((confirm != null) && (! password.equals(confirm))) {
            AppHelper.showToast(CApp.instance, editor.getString(R.string.pw_not_match_msg));
            return false;
        } else {
            // 6-16자
            int count = password.length();
            // Bounds are inclusive and count String length: 5 characters is refused, 6 and 16
            // pass, 17 is refused.
            if ((count < 6) || (count > 16)) {
                AppHelper.showToast(CApp.instance, editor.getString(R.string.login_pw_hint));
                return false;
            }
             // 비밀번호 수정
            ApiClient2.createService(MemberService.class).updateMember(LocaleReceiver.currentLanguage(), null, password, oldPassword, null, null)
                    .enqueue(new ApiCallback(editor) {
                        @Override
                        public void onSuccessBody(JsonObject data) {
                            // secret / refresh token 갱신
                            String userSecret = JsonUtils.getString(data, "api_secret", "");
                            // Both values are saved as read; a key missing from the response
                            // stores an empty string in its place.
                            String refreshToken = JsonUtils.getString(data, "refresh_token", "");
                            AppHelper.saveLoginString(CApp.instance, "SHARE_USER_SECRET_KEY", userSecret);
                            AppHelper.saveLoginString(CApp.instance, "SHARE_USER_REFRESH_TOKEN", refreshToken);
                            // 안내
                            AppHelper.showToastResource(CApp.instance, R.string.setting_pw_changed);
                        }

                        @Override
                        public void onFailureBody(JsonObject data) {
                            editor.showMessageDialog(JsonUtils.getString(data, "msg", ""), "network_popup");
                        }
                    });
            // true means the input passed and the request was queued; the server's answer arrives
            // later through the callback.
            return true;
        }
    }
}
