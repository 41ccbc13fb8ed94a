/*
 * Logs out from the settings editor's confirmation callbacks. fail() sends the logout request, a
 * success clears the stored session and closes the editor, and a failure shows the server's "msg"
 * and keeps the session.
 */
package app.setting;

import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.activity.setting.ActSettingEdit;

import app.locale.LocaleReceiver;
import app.network.ApiClient2;
import app.network.callback.ApiCallback;
import app.network.ApiService.MemberService;
import app.user.UserSession;
import app.util2.JsonUtils;
import app.dialog.StubCallbacks;

import com.google.gson.JsonObject;

public class LogoutConfirmListener extends StubCallbacks {
    public final ActSettingEdit editor;

    public LogoutConfirmListener(ActSettingEdit editor) {
        this.editor = editor;
    }

    @Override
    public void reset() {
        // 아무것도 하지 않음
    }

    @Override
    public void fail() {
        // The request carries the current app language.
        ApiClient2.createService(MemberService.class).logout(LocaleReceiver.currentLanguage())
                .enqueue(new ApiCallback(editor) {
                    @Override
                    public void onSuccessBody(JsonObject data) {
                        // Clearing waits for the server to accept the logout and happens before
                        // finish, so screens opened next see no session.
                        UserSession.clearUserSession(CApp.instance);
                        editor.finish();
                    }

                    @Override
                    public void onFailureBody(JsonObject data) {
                        editor.showMessageDialog(JsonUtils.getString(data, "msg", ""), "network_popup");
                    }
                });
    }
}
