/*
 * When the uuid is ready, logs the owner's fcmToken and the uuid from CApp.getShareUuid(), not the
 * callback argument, at error level.
 */
package app.ui.test;

import android.util.Log;

import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.activity.test.ActTest;

public class FcmTokenLogger implements CApp.UuidListener {
    public final ActTest owner;

    public FcmTokenLogger(ActTest owner) {
        this.owner = owner;
    }

    @Override
    public void onUuidReady(String uuid) {
        Log.e("ActTest", "DEV0001_TEST_mFcmToken = " + owner.fcmToken + " uuid = " + CApp.getShareUuid());
    }
}
