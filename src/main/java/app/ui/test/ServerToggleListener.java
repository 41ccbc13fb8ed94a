/*
 * Turning the server toggle updates the field label at once and opens a non-cancelable
 * confirmation dialog. Its fail callback calls ActTest.startWithAccount with the chosen server
 * flag. Its reset callback calls initServerSetting instead.
 */
package app.ui.test;

import com.bratalia.pockettrot.activity.test.ActTest;
import com.zcw.togglebutton.ToggleButton;

import app.dialog.ImageMessageDialog;
import app.dialog.StubCallbacks;

public class ServerToggleListener implements ToggleButton.OnToggleChanged {
    public final ActTest activity;

    public ServerToggleListener(ActTest activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean on) {
        String title = on ? "운영 서버" : "스테이징 서버";
        activity.test_setting_dev.v_field_item_tv.setText(title);

        final ImageMessageDialog dialog = new ImageMessageDialog();
        final String message = title + "로 변경하시겠습니까?\n앱을 새로 시작합니다.";
        dialog.setMessage(message);
        dialog.cancelText = "취소";
        // The labels go both into the dialog fields and into its arguments, under mCancel and
        // mConfirm.
        dialog.getOrCreateArguments().putString("mCancel", dialog.cancelText);
        dialog.confirmText = "변경";
        dialog.getOrCreateArguments().putString("mConfirm", dialog.confirmText);
        dialog.setCancelable(false);

        dialog.listener = new StubCallbacks() {
            @Override
            public void reset() {
                activity.initServerSetting();
            }

            @Override
            public void fail() {
                // on is passed as the server choice, and the account argument is null.
                ActTest.startWithAccount(activity, on, null);
            }
        };
        dialog.show(activity.getSupportFragmentManager(), "logout_popup");
    }
}
