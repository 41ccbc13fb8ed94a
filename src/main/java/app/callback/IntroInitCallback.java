package app.callback;

import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.activity.ActIntro;

/**
 * Start-up step after the push token is stored: once the device uuid is ready, the intro checks
 * the app version.
 */
public class IntroInitCallback implements CApp.UuidListener {
    public final ActIntro intro;

    public IntroInitCallback(ActIntro intro) {
        this.intro = intro;
    }

    @Override
    public void onUuidReady(String uuid) {
        intro.checkVersion();
    }
}
