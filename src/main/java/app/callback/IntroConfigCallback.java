package app.callback;

import com.google.gson.JsonObject;
import com.bratalia.pockettrot.activity.ActIntro;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.ApiService;
import app.network.callback.ApiCallback;
import app.util.AppHelper;
import app.util2.JsonUtils;

/**
 * Reply to the intro's config request: the config is stored under SHARE_CONFIG_JSON, where
 * ApiService.getConfig reads it, and start-up goes on to the login check. A refusal stops
 * start-up with the server's message.
 */
public class IntroConfigCallback extends ApiCallback {
    public final ActIntro intro;

    public IntroConfigCallback(ActIntro intro, LocaleReceiverActivity host) {
        super(host);
        this.intro = intro;
    }

    @Override
    public void onSuccessBody(JsonObject body) {
        AppHelper.saveConfigString("SHARE_CONFIG_JSON", body.toString());
        // Cleared so the next getConfig parses the new value.
        ApiService.configCache = null;
        ActIntro.loadNotice(intro);
    }

    @Override
    public void onFailureBody(JsonObject body) {
        intro.showMessageDialog(JsonUtils.getString(body, "msg", ""), "signup_network_popup");
    }
}
