/*
 * Drives the nickname dialog on the settings editor. onCheck asks the server whether the nickname
 * is free and sets the dialog's nickVerified flag from the answer, and validate refuses to send an
 * update until that flag is true. The flag is state shared between the calls, so a successful
 * check has to come before an accepted validate. After the server saves the change, the nickname
 * goes into the stored user data and the editor's nickname row.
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
import app.dialog.NicknameDialog;
import app.session.SessionPrefs;

import com.google.gson.JsonObject;

public class NicknameInputListener implements NicknameDialog.NicknameListener {
    public final ActSettingEdit editor;
    public final NicknameDialog nickChecker;

    public NicknameInputListener(ActSettingEdit editor, NicknameDialog nickChecker) {
        this.editor = editor;
        this.nickChecker = nickChecker;
    }

    @Override
    public void onCheck(String nick) {
        // The check asks about the "mb_nick" field with the nickname exactly as typed.
        ApiClient2.createService(MemberService.class).checkMember(LocaleReceiver.currentLanguage(), "mb_nick", nick)
                .enqueue(new ApiCallback(editor) {
                    @Override
                    public void onSuccessBody(JsonObject data) {
                        nickChecker.nickVerified = true;
                        AppHelper.showToastResource(CApp.instance, R.string.nick_avail);
                    }

                    @Override
                    public void onFailureBody(JsonObject data) {
                        // An empty message shows no toast, but the flag is still set to false so
                        // this nickname can't pass validate.
                        String msg = JsonUtils.getString(data, "msg", "");
                        if (! TextUtils.isEmpty(msg)) {
                            AppHelper.showToast(CApp.instance, msg);
                        }
                        nickChecker.nickVerified = false;
                    }
                });
    }

    @Override
    public boolean validate(String nick) {
        // Checks run in order: empty text first, then a check that hasn't succeeded.
        if (TextUtils.isEmpty(nick)) {
            AppHelper.showToast(CApp.instance, editor.getString(R.string.nickname_empty_msg));
            return false;
        } else if (! nickChecker.nickVerified){
            AppHelper.showToastResource(CApp.instance, R.string.nickname_dup_chk_msg);
            return false;
        } else {
            // 닉네임 업데이트
            ApiClient2.createService(MemberService.class).updateMember(LocaleReceiver.currentLanguage(), nick, null, null, null, null)
                    .enqueue(new ApiCallback(editor) {
                        @Override
                        public void onSuccessBody(JsonObject data) {
                            // 닉네임 갱신
                            SessionPrefs.putUserData(CApp.instance, "mb_nick", nick);
                            // The row is set after the stored data, so the screen and storage show
                            // the same nickname.
                            ActSettingEdit.setItemValue(editor, editor.act_setting_edit_nick, nick);
                        }

                        @Override
                        public void onFailureBody(JsonObject data) {
                            editor.showMessageDialog(JsonUtils.getString(data, "msg", ""), "network_popup");
                        }
                    });
            // true only means the request was queued; a server failure later shows a dialog but
            // can't change this result.
            return true;
        }
    }
}
