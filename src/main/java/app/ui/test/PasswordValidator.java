/*
 * Checks new-password input locally and returns whether it passes, showing a toast for the first
 * rule that fails. Unlike PasswordChangeHandler, it needs no current password and makes no network
 * call.
 */
package app.ui.test;

import android.text.TextUtils;

import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.test.ActDialogTest;

import app.util.AppHelper;
import app.dialog.PasswordDialog;

public class PasswordValidator implements PasswordDialog.PasswordListener {
    public final ActDialogTest activity;

    public PasswordValidator(ActDialogTest activity) {
        this.activity = activity;
    }

    @Override
    public boolean validate(String currentPw, String newPw, String confirmPw) {
        if(TextUtils.isEmpty(newPw)) {
            AppHelper.showToastResource(CApp.instance, R.string.pw_input_msg);
            return false;
        }
        // A null confirmPw skips both confirmation checks.
        if(confirmPw != null && TextUtils.isEmpty(confirmPw)) {
            AppHelper.showToastResource(CApp.instance, R.string.pw_input_msg);
            return false;
        }

        if(confirmPw != null && !newPw.equals(confirmPw)) {
            AppHelper.showToast(CApp.instance, activity.getString(R.string.pw_not_match_msg));
            return false;
        }

        int pwCount = newPw.length();
        // Lengths from 6 to 16 are accepted: 6 passes and 17 fails.
        if(pwCount < 6 || pwCount > 16) {
            AppHelper.showToast(CApp.instance, activity.getString(R.string.login_pw_hint));
            return false;
        }

        return true;
    }
}
