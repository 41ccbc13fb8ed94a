package app.callback;

import android.content.Context;

import com.google.gson.JsonObject;
import com.bratalia.pockettrot.activity.ActIntro;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.callback.ApiCallback;
import app.user.UserSession;
import app.util2.JsonUtils;

/**
 * Reply to the intro's login check (auto login). A valid session is kept and its member data
 * refreshed, unless auto login was turned off at login; otherwise the session is cleared. Either
 * way the intro moves on to the next screen.
 */
public class IntroLoginCallback extends ApiCallback {
    public final ActIntro intro;

    public IntroLoginCallback(ActIntro intro, LocaleReceiverActivity host) {
        super(host);
        this.intro = intro;
    }

    @Override
    public void onSuccessBody(JsonObject body) {
        if (intro.getSharedPreferences("config_login", Context.MODE_PRIVATE).getBoolean("SHARE_IS_AUTO_LOGIN", true)) {
            UserSession.saveUserInfo(JsonUtils.getJsonObject(body, "me"));
        } else {
            UserSession.clearUserSession(intro);
        }
        intro.goToNextScreen();
    }

    @Override
    public void onFailureBody(JsonObject body) {
        UserSession.clearUserSession(intro);
        intro.goToNextScreen();
    }
}
