/*
 * Turning the start-screen toggle opens a non-cancelable confirmation dialog that names the screen
 * that will launch on app start. Its fail callback saves the toggle state under
 * SHARE_START_INTRO_MODE and then refreshes the setting. Its reset callback only refreshes it and
 * saves nothing.
 */
package app.ui.test;

import com.bratalia.pockettrot.activity.test.ActTest;
import com.zcw.togglebutton.ToggleButton;

import app.util.AppHelper;
import app.dialog.ImageMessageDialog;
import app.dialog.StubCallbacks;

public class ScreenToggleListener implements ToggleButton.OnToggleChanged {
    public final ActTest activity;

    public ScreenToggleListener(ActTest activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean on) {
        String title = on ? "Intro 화면" : "Test 화면";

        final ImageMessageDialog dialog = new ImageMessageDialog();
        final String message = "앱 실행시 " + title + "이 실행됩니다.";
        dialog.setMessage(message);
        dialog.cancelText = "취소";
        // Each button label is set both on the dialog field and in its arguments bundle, under
        // mCancel and mConfirm.
        dialog.getOrCreateArguments().putString("mCancel", dialog.cancelText);
        dialog.confirmText = "변경";
        dialog.getOrCreateArguments().putString("mConfirm", dialog.confirmText);
        dialog.setCancelable(false);

        dialog.listener = new StubCallbacks() {
            @Override
            public void reset() {
                activity.initIntroSetting();
            }

            @Override
            public void fail() {
                AppHelper.saveConfigBoolean("SHARE_START_INTRO_MODE", on);
                activity.initIntroSetting();
            }
        };
        dialog.show(activity.getSupportFragmentManager(), "logout_popup");
    }
}
