package app.callback;

import com.google.gson.JsonObject;
import com.bratalia.pockettrot.activity.ActLogin;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.callback.ApiCallback;
import app.util2.JsonUtils;

/**
 * Reply to the SMS code check. A confirmed code stops the countdown and signs up with that code;
 * a wrong one is shown under the code field.
 */
public class VerifyCertCallback extends ApiCallback {
    public final ActLogin login;

    public VerifyCertCallback(ActLogin login, LocaleReceiverActivity host) {
        super(host);
        this.login = login;
    }

    @Override
    public void onSuccessBody(JsonObject body) {
        if (login.authTimer != null) {
            login.authTimer.cancel();
        }
        ActLogin.signUp(login, login.act_login_input02.getText().toString());
    }

    @Override
    public void onFailureBody(JsonObject body) {
        login.act_login_input02_textlayout.setError(JsonUtils.getString(body, "msg", ""));
        login.act_login_input02_textlayout.setErrorEnabled(true);
    }
}
