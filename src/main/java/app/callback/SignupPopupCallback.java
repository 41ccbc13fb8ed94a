package app.callback;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.ActLogin;

import com.app.main.activity.LocaleReceiverActivity;
import app.dialog.ImageMessageDialog;
import app.dialog.StubCallbacks;
import app.network.callback.ApiCallback;
import app.user.UserSession;
import app.util2.JsonUtils;

/**
 * Sign-up reply for ActLogin: the new member is logged in with the tokens of the reply, and a
 * pop-up says so; closing it ends the screen with RESULT_OK. A refusal shows the server's message.
 */
public class SignupPopupCallback extends ApiCallback {
    public final ActLogin login;

    public SignupPopupCallback(ActLogin login, LocaleReceiverActivity host) {
        super(host);
        this.login = login;
    }

    @Override
    public void onSuccessBody(JsonObject body) {
        UserSession.saveTokens(login, body);
        UserSession.saveUserInfo(JsonUtils.getJsonObject(body, "me"));

        ImageMessageDialog dialog = new ImageMessageDialog();
        dialog.setMessage(login.getString(R.string.signup_complete_msg));
        dialog.setConfirmText(login.getString(R.string.close));
        dialog.setCancelable(false);
        dialog.listener = new StubCallbacks() {
            @Override
            public void fail() {
                login.setResult(Activity.RESULT_OK);
                login.finish();
            }
        };
        dialog.show(login.getSupportFragmentManager(), "signup_popup");
    }

    @Override
    public void onFailureBody(JsonObject body) {
        login.showMessageDialog(JsonUtils.getString(body, "msg", ""), "signup_network_popup");
    }
}
