package app.callback;

import com.google.gson.JsonObject;
import com.bratalia.pockettrot.activity.ActIntro;

import com.app.main.activity.LocaleReceiverActivity;
import app.media.NoticeManager;
import app.network.callback.ApiCallback;

/**
 * Reply to the intro's notice request: the notices are cached for the main screen, then start-up
 * goes on to the config check. Without notices start-up still goes on.
 */
public class IntroSignupCallback extends ApiCallback {
    public final ActIntro intro;

    public IntroSignupCallback(ActIntro intro, LocaleReceiverActivity host) {
        super(host);
        this.intro = intro;
    }

    @Override
    public void onSuccessBody(JsonObject body) {
        NoticeManager.cacheNotices(body.toString());
        ActIntro.checkServerStatus(intro);
    }

    @Override
    public void onFailureBody(JsonObject body) {
        ActIntro.checkServerStatus(intro);
    }
}
