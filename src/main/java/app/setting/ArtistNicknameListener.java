/*
 * Drives the artist editor's nickname dialog. onCheck asks the server whether a nickname is free
 * and records the answer in the dialog's nickVerified flag, and validate only sends the update
 * once that flag is true. The flag is state shared between the two calls, so a check has to
 * succeed before validate lets a nickname through. After a saved change the nickname is written to
 * the stored user data and shown in the editor's nickname row.
 */
package app.setting;

import android.text.TextUtils;

import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.setting.ActSettingEditArtist;

import app.locale.LocaleReceiver;
import app.network.ApiClient2;
import app.network.callback.ApiCallback;
import app.network.ApiService.MemberService;
import app.util.AppHelper;
import app.util2.JsonUtils;
import app.dialog.NicknameDialog;
import app.session.SessionPrefs;

import com.google.gson.JsonObject;

public class ArtistNicknameListener implements NicknameDialog.NicknameListener {
    public final ActSettingEditArtist artistEditor;
    public final NicknameDialog nickChecker;

    public ArtistNicknameListener(ActSettingEditArtist artistEditor, NicknameDialog nickChecker) {
        this.artistEditor = artistEditor;
        this.nickChecker = nickChecker;
    }

    @Override
    public void onCheck(String nick) {
        // The check queries the "mb_nick" field for this exact string.
        ApiClient2.createService(MemberService.class).checkMember(LocaleReceiver.currentLanguage(), "mb_nick", nick)
                .enqueue(new ApiCallback(artistEditor) {
                    @Override
                    public void onSuccessBody(JsonObject data) {
                        nickChecker.nickVerified = true;
                        AppHelper.showToastResource(CApp.instance, R.string.nick_avail);
                    }

                    @Override
                    public void onFailureBody(JsonObject data) {
                        // An empty server message shows no toast, but the flag is cleared anyway
                        // so a failed check can't pass validate.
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
        // Order matters: an empty nickname is reported first, and only then a missing or failed
        // check.
        if (TextUtils.isEmpty(nick)) {
            AppHelper.showToast(CApp.instance, artistEditor.getString(R.string.nickname_empty_msg));
            return false;
        } else if (! nickChecker.nickVerified){
            AppHelper.showToastResource(CApp.instance, R.string.nickname_dup_chk_msg);
            return false;
        } else {
            // 닉네임 업데이트
            ApiClient2.createService(MemberService.class).updateMember(LocaleReceiver.currentLanguage(), nick, null, null, null, null)
                    .enqueue(new ApiCallback(artistEditor) {
                        @Override
                        public void onSuccessBody(JsonObject data) {
                            // 닉네임 갱신
                            SessionPrefs.putUserData(CApp.instance, "mb_nick", nick);
                            // Stored data is written before the row is set, so both hold the same
                            // nickname.
                            ActSettingEditArtist.setItemValue(artistEditor, artistEditor.act_setting_edit_artist_nick, nick);
                        }

                        @Override
                        public void onFailureBody(JsonObject data) {
                            artistEditor.showMessageDialog(JsonUtils.getString(data, "msg", ""), "network_popup");
                        }
                    });
            // Returns true as soon as the request is queued; the server's answer arrives later
            // through the callback, not through this return value.
            return true;
        }
    }
}
