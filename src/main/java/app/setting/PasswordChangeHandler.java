/*
 * Validates a password-change form and, when it passes, asks the member service to update the
 * password, then stores the credentials the server returns. validate both checks the input and
 * starts the request. The answer arrives later through the ApiCallback, which saves login data on
 * success or shows the server message on failure.
 */
package app.setting;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.setting.ActSettingEditArtist;

import app.util.AppHelper;
import app.dialog.PasswordDialog;
import app.util2.JsonUtils;
import app.locale.LocaleReceiver;
import app.network.ApiClient2;
import app.network.callback.ApiCallback;
import app.network.ApiService.MemberService;

public class PasswordChangeHandler implements PasswordDialog.PasswordListener {
    public final ActSettingEditArtist activity;

    public PasswordChangeHandler(ActSettingEditArtist activity) {
        this.activity = activity;
    }

    @Override
    public boolean validate(String currentPw, String newPw, String confirmPw) {
        // Checks run in order and stop at the first failure, which shows a toast and returns false
        // without any network call.
        if(TextUtils.isEmpty(currentPw)) {
            AppHelper.showToastResource(CApp.instance, R.string.pw_input_msg);
            return false;
        }
        if(TextUtils.isEmpty(newPw)) {
            AppHelper.showToastResource(CApp.instance, R.string.pw_input_msg);
            return false;
        }
        // A null confirmPw skips both confirmation checks, so only an empty non-null confirmation
        // or a mismatch is rejected.
        if(confirmPw != null && TextUtils.isEmpty(confirmPw)) {
            AppHelper.showToastResource(CApp.instance, R.string.pw_input_msg);
            return false;
        }

        if(confirmPw != null && !newPw.equals(confirmPw)) {
            AppHelper.showToast(CApp.instance, activity.getString(R.string.pw_not_match_msg));
            return false;
        }

        int pwCount = newPw.length();
        // The length limits are inclusive: 6 and 16 characters pass, while 5 or 17 are rejected.
        if(pwCount < 6 || pwCount > 16) {
            AppHelper.showToast(CApp.instance, activity.getString(R.string.login_pw_hint));
            return false;
        }

        ApiClient2.createService(MemberService.class)
                .updateMember(LocaleReceiver.currentLanguage(), null, newPw, currentPw, null, null)
                .enqueue(new ApiCallback(activity) {
                    @Override
                    public void onSuccessBody(JsonObject json) {
                        // A missing field falls back to an empty string, which is then saved as
                        // is.
                        String secretKey = JsonUtils.getString(json, "api_secret", "");
                        String refreshToken = JsonUtils.getString(json, "refresh_token", "");

                        AppHelper.saveLoginString(CApp.instance, "SHARE_USER_SECRET_KEY", secretKey);
                        AppHelper.saveLoginString(CApp.instance, "SHARE_USER_REFRESH_TOKEN", refreshToken);

                        AppHelper.showToastResource(CApp.instance, R.string.setting_pw_changed);
                    }

                    @Override
                    public void onFailureBody(JsonObject json) {
                        String msg = JsonUtils.getString(json, "msg", "");
                        activity.showMessageDialog(msg, "network_popup");
                    }
                });

        // Returns true as soon as the request is queued, before the server answers, so true means
        // the local checks passed, not that the password changed.
        return true;
    }
}
