package app.callback;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.bratalia.pockettrot.activity.ActLogin;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.callback.ApiCallback;
import app.user.UserSession;
import app.util2.JsonUtils;

/**
 * Login reply for ActLogin: stores the tokens and the member, keeps the auto-login choice and
 * closes the screen with RESULT_OK. A refused login shows the server's message.
 */
public class LoginSuccessCallback extends ApiCallback {
    public final ActLogin login;

    public LoginSuccessCallback(ActLogin login, LocaleReceiverActivity host) {
        super(host);
        this.login = login;
    }

    @Override
    public void onSuccessBody(JsonObject body) {
        UserSession.saveTokens(login, body);
        UserSession.saveUserInfo(JsonUtils.getJsonObject(body, "me"));
        login.getSharedPreferences("config_login", Context.MODE_PRIVATE).edit()
                .putBoolean("SHARE_IS_AUTO_LOGIN", login.act_login_auto_login_chk.isChecked())
                .apply();

        login.setResult(Activity.RESULT_OK);
        login.finish();
    }

    @Override
    public void onFailureBody(JsonObject body) {
        login.showMessageDialog(JsonUtils.getString(body, "msg", ""), "login_network_popup");
    }
}
