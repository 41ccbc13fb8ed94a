/*
 * Runs the logout request from the artist editor's dialog callbacks. fail() sends it, and a
 * success clears the stored session and closes the editor; a failure shows the server's "msg" and
 * keeps the session.
 */
package app.setting;

import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.activity.setting.ActSettingEditArtist;

import app.locale.LocaleReceiver;
import app.network.ApiClient2;
import app.network.callback.ApiCallback;
import app.network.ApiService.MemberService;
import app.user.UserSession;
import app.util2.JsonUtils;
import app.dialog.StubCallbacks;

import com.google.gson.JsonObject;

public class ArtistLogoutListener extends StubCallbacks {
    public final ActSettingEditArtist artistEditor;

    public ArtistLogoutListener(ActSettingEditArtist artistEditor) {
        this.artistEditor = artistEditor;
    }

    @Override
    public void reset() {
        // 아무것도 하지 않음
    }

    @Override
    public void fail() {
        // The request carries the current app language.
        ApiClient2.createService(MemberService.class).logout(LocaleReceiver.currentLanguage())
                .enqueue(new ApiCallback(artistEditor) {
                    @Override
                    public void onSuccessBody(JsonObject data) {
                        // The session is cleared only once the server accepts the logout, and
                        // before finish, so the next screen starts with no session.
                        UserSession.clearUserSession(CApp.instance);
                        artistEditor.finish();
                    }

                    @Override
                    public void onFailureBody(JsonObject data) {
                        artistEditor.showMessageDialog(JsonUtils.getString(data, "msg", ""), "network_popup");
                    }
                });
    }
}
