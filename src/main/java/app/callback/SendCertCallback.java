/*
 * Sends no request itself: it is handed to the call that asks for an SMS code and writes its state
 * back into ActLogin's fields. phoneNumber is the number the code was sent to, and authTimer is
 * the running countdown.
 */
package app.callback;

import android.os.CountDownTimer;

import com.google.gson.JsonObject;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.activity.ActLogin;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.callback.ApiCallback;
import app.util.AppHelper;
import app.util2.JsonUtils;

import java.util.Locale;

/**
 * Reply to the SMS code request. On success the number becomes the one to verify, and a three
 * minute countdown runs in the code field's timer; a new request restarts it.
 */
public class SendCertCallback extends ApiCallback {
    /**
     * 180000 ms is the three minutes the countdown shows.
     */
    public static final long CERT_TIME_MS = 180000L;

    public final ActLogin login;
    public final String phoneNumber;

    public SendCertCallback(ActLogin login, LocaleReceiverActivity host, String phoneNumber) {
        super(host);
        this.login = login;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onSuccessBody(JsonObject body) {
        // The number is stored only after the server accepts it, so the later code check uses the
        // number that was actually sent.
        login.phoneNumber = phoneNumber;
        login.act_login_input02.requestFocus();

        // The old timer is cancelled first; otherwise two timers would keep writing the same
        // field.
        if (login.authTimer != null) {
            login.authTimer.cancel();
        }
        login.authTimer = new CountDownTimer(CERT_TIME_MS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 125000 ms left gives 125 s, shown as "2:05".
                long seconds = millisUntilFinished / 1000L;
                login.act_login_input02_timer.setText(String.format(Locale.US, "%d:%02d", seconds / 60L, seconds % 60L));
            }

            @Override
            public void onFinish() {
                // The last tick can fall before zero, so the finish sets the final text itself.
                login.act_login_input02_timer.setText("0:00");
            }
        }.start();
    }

    @Override
    public void onFailureBody(JsonObject body) {
        AppHelper.showToast(CApp.instance, JsonUtils.getString(body, "msg", ""));
    }
}
