/*
 * Sends the birthday picked in the date dialog to the member update call. On success it stores the
 * value, shows it in the settings row, sets the activity result to RESULT_OK and shows a
 * confirmation dialog; cancelling does nothing.
 */
package app.setting;

import android.app.Activity;

import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.setting.ActSettingEdit;

import app.locale.LocaleReceiver;
import app.network.ApiClient2;
import app.network.callback.ApiCallback;
import app.network.ApiService.MemberService;
import app.util2.JsonUtils;
import app.dialog.DatePickerDialog;
import app.session.SessionPrefs;

import com.google.gson.JsonObject;

public class BirthdayPickListener implements DatePickerDialog.DatePickerListener {
    public final ActSettingEdit editor;

    public BirthdayPickListener(ActSettingEdit editor) {
        this.editor = editor;
    }

    @Override
    public void onCancel() {

    }

    /**
     * Only the last argument of updateMember is filled, so only the birthday is sent, in the form
     * the picker passes it.
     */
    @Override
    public void onConfirm(String birthday) {
        // 생일 업데이트
        ApiClient2.createService(MemberService.class).updateMember(LocaleReceiver.currentLanguage(), null, null, null, null, birthday)
                .enqueue(new ApiCallback(editor) {
                    @Override
                    public void onSuccessBody(JsonObject data) {
                        // UI 갱신
                        SessionPrefs.putUserData(CApp.instance, "mb_birth", birthday);
                        // The row shows the value read back from the stored user data, which was
                        // written just above, so row and storage agree.
                        String localDateTime = SessionPrefs.getUserString(editor, "mb_birth", "");
                        // The result is set to RESULT_OK only after a successful save, so a failed
                        // save leaves the editor's result as it was.
                        ActSettingEdit.setItemValue(editor, editor.act_setting_edit_birthday, localDateTime);
                        // 결과값 설정
                        editor.setResult(Activity.RESULT_OK);
                        // 메시지
                        editor.showMessageDialog(editor.getString(R.string.birth_complete), "birth_popup");
                    }

                    @Override
                    public void onFailureBody(JsonObject data) {
                        // A failure shows the server's "msg" and changes neither the stored
                        // birthday nor the result.
                        editor.showMessageDialog(JsonUtils.getString(data, "msg", ""), "network_popup");
                    }
                });
    }
}
