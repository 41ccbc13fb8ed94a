/*
 * Runs the app's launch screen. It sets full-screen mode, may hand off to a test screen, clears
 * the cached API client fields, then asks for storage and internet permissions through
 * TedPermission. Once permission is granted, an instance-id lookup either goes straight to
 * checkVersion on failure or passes through IntroInitCallback on success. checkVersion compares
 * the installed version with the server's, then shows an update dialog or calls proceedToApp.
 * goToNextScreen keeps the intro visible for at least two seconds, shows the tutorial while its
 * config flag is set, and otherwise opens ActGroup.
 */
package com.bratalia.pockettrot.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.google.firebase.iid.FirebaseInstanceId;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.test.ActTest;
import com.bratalia.pockettrot.fcm.FCMService;
import com.bratalia.pockettrot.group.ActGroup;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.JsonObject;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import app.util.AppHelper;
import app.dialog.ImageMessageDialog;
import app.dialog.StubCallbacks;
import app.ui.ResultDispatcher;
import app.util2.AppUtils;
import app.util2.JsonUtils;
import app.locale.LocaleReceiver;
import com.app.main.activity.LocaleReceiverActivity;
import app.callback.IntroConfigCallback;
import app.callback.IntroInitCallback;
import app.callback.IntroLoginCallback;
import app.callback.IntroSignupCallback;
import app.media.MediaItem;
import app.network.ApiClient2;
import app.network.ApiService;
import app.network.callback.ApiCallback;

import java.util.List;

/**
 * resultDispatcher and showMessageDialog are not declared here, so they come from
 * LocaleReceiverActivity. startTime and fcmToken are the state carried between the start-up steps.
 */
public class ActIntro extends LocaleReceiverActivity {

    public static final int NO_RESULT = 0;

    public String fcmToken;          // fcm에서 발급한 토큰

    /**
     * Only the granted branch continues start-up. The denied branch is empty, so the activity just
     * stays on the intro screen.
     */
    public PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {

            // Firebase instance id
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnFailureListener(TaskExecutors.MAIN_THREAD, new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                            // A failed lookup does not stop start-up: once a UUID is fetched, the
                            // version check runs without any FCM token being saved.
                            CApp.fetchUuid(new CApp.UuidListener() {
                                @Override
                                public void onUuidReady(String uuid) {
                                    checkVersion();
                                }
                            });
                        }
                    });
            // This is a second, separate getInstanceId task, so the success path has its own
            // request rather than sharing the one above.
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener() {
                        @Override
                        public void onSuccess(Object result) {
                            // The listener is raw, so the result arrives as Object and must be
                            // cast to read the token.
                            InstanceIdResult instanceIdResult = (InstanceIdResult) result;

                            // Clears the media temp directory before the token and UUID steps run.
                            AppHelper.deleteRecursively(MediaItem.tempDir());
                            fcmToken = instanceIdResult.getToken();               // fcm에서 발급한 토큰
                            // The token is stored through FCMService and also kept in fcmToken on
                            // the activity.
                            FCMService.savePushKey(fcmToken);
                            CApp.saveShareUuid("POCKET_TROT-null");
                            // From here IntroInitCallback takes over the start-up chain instead of
                            // calling checkVersion directly.
                            CApp.fetchUuid(new IntroInitCallback(ActIntro.this));
                        }
                    });
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
        }
    };

    /**
     * Set in onCreate and read by goToNextScreen to work out how long the intro has already been
     * shown.
     */
    public long startTime = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_intro);
        // bind views
        ButterKnife.bind(this, getWindow().getDecorView());

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION         // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN);


        // 테스트 인트로 버전
        boolean flag = false;
        // The default is true, so the test screen opens only when this config is false and the
        // launching intent does not set EXTRA_FORCE_INTRO.
        if(!AppHelper.getConfigBoolean("SHARE_START_INTRO_MODE", true)) {
            if(getIntent()==null || !getIntent().getBooleanExtra("EXTRA_FORCE_INTRO", false)) {
                Intent intent = new Intent((ActIntro)ActIntro.this, ActTest.class);
                startActivity(intent);
                finish();
                flag = true;
            }
        }
        // Returning here keeps a finishing activity from clearing the client or asking for
        // permissions.
        if(flag) return;


        // 캐시 제거
        ApiClient2.client = null;
        ApiClient2.retrofit = null;

        // Taken after the redirect check, so the two-second minimum counts from the real intro
        // start.
        startTime = System.currentTimeMillis();

        View decorView = getWindow().getDecorView();
        int uiOption = decorView.getSystemUiVisibility();
        uiOption |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOption);

        // request the permissions; the listener continues the start-up
        TedPermission.Builder builder = TedPermission.create();
        builder.setPermissionListener(permissionListener);
        builder.setDeniedMessage("앱을 실행하기 위해서는 필요한 권한입니다. [Setting] > [Permission]에서 다시 설정해주세요.");
        builder.setPermissions(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET
        });
        // The result is delivered later to permissionListener. onCreate itself does not wait for
        // it.
        builder.check();
    }


    /**
     * The chained assignment also writes the elapsed duration back into startTime. When this runs
     * again after the tutorial, now minus that small duration is large, so the delay clamps to 0.
     */
    public final void goToNextScreen() {

        // keep the intro on screen for at least 2 seconds
        long elapsed = startTime = System.currentTimeMillis() - startTime;
        // Worked example: if the intro started 1500 ms ago, the delay is 500 ms. At 2600 ms it is
        // -600, which clamps to 0.
        elapsed = 2000 - elapsed;
        if (elapsed < 0) elapsed = 0;

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips navigation if the activity was finished while the delayed task was
                // waiting.
                if (!ActIntro.this.isFinishing()) {
                    // The flag defaults to true. The tutorial runs through resultDispatcher with
                    // request code 1000, and any result code calls goToNextScreen again to
                    // re-check this flag.
                    if(AppHelper.getConfigBoolean("SHARE_IS_INTRO_GUIDE", true)) {
                        Intent intent = new Intent((ActIntro)ActIntro.this, ActTutorial.class);
                        ActIntro.this.resultDispatcher.startForResult(intent, 1000, new ResultDispatcher.OnResultListener() {
                            @Override
                            public void onResult(int resultCode, int requestCode, Intent data) {
                                goToNextScreen();
                            }
                        });
                        return;
                    }
                    Intent intent = new Intent((ActIntro)ActIntro.this, ActGroup.class);
                    if(getIntent()!=null) {
                        // Passes on the launching intent's "urlscheme" extra, which is null when
                        // it was not supplied.
                        intent.putExtra("EXTRA_SCHEME", getIntent().getStringExtra("urlscheme"));
                    }
                    startActivity(intent);
                    // Finishing removes the intro so back navigation does not return to it.
                    finish();
                }
            }
        }, elapsed);
    }

    /**
     * Requests notices for the current language with all filter arguments null, passing the
     * activity twice to IntroSignupCallback, which handles the reply.
     */
    public static void proceedToApp(ActIntro self) {
        ApiClient2.createService(ApiService.CommonService.class)
                .getNotices(LocaleReceiver.currentLanguage(), null, null, null, null)
                .enqueue(new IntroSignupCallback(self, self));
    }

    /**
     * Asks the member service whether the user is logged in. IntroLoginCallback receives the
     * activity twice and handles the answer.
     */
    public static void loadNotice(ActIntro self) {
        IntroLoginCallback callback = new IntroLoginCallback(self, self);
        ApiClient2.createService(ApiService.MemberService.class).isLoggedIn(LocaleReceiver.currentLanguage()).enqueue(callback);
    }

    /**
     * Fetches server configs for the current language, and IntroConfigCallback continues from the
     * reply.
     */
    public static void checkServerStatus(ActIntro self) {
        ApiClient2.createService(ApiService.CommonService.class)
                .getConfigs(LocaleReceiver.currentLanguage())
                .enqueue(new IntroConfigCallback(self, self))
        ;
    }

    /**
     * Asks for the "android" version record. proceedToApp runs unless an update dialog is shown,
     * and a request failure shows the server's "msg" in a dialog instead.
     */
    public void checkVersion() {

        ApiClient2.createService(ApiService.CommonService.class)
                .getVersion(LocaleReceiver.currentLanguage(), "android")
                .enqueue(new ApiCallback(this) {
                    @Override
                    public void onSuccessBody(JsonObject oResp) {
                        try {
                            String oltVerCode = JsonUtils.getString(oResp, "version", "");
                            // An empty "version", or one that compareVersions does not rank above
                            // CApp.appVersion, skips the dialog and falls through to proceedToApp.
                            if (!TextUtils.isEmpty(oltVerCode) && AppUtils.compareVersions(CApp.appVersion, oltVerCode) < 0) {
                                String must_data = JsonUtils.getString(oResp, "must_date", "");
                                // must_yn counts as mandatory only for "Y" in any letter case.
                                boolean isMust = "Y".equalsIgnoreCase(JsonUtils.getString(oResp, "must_yn", ""));
                                boolean isForce = true;
                                String oltVerName = "";
                                // A mandatory update is forced when must_date is empty or already
                                // reached. If must_date is still in the future, the dialog shows
                                // that date and can be cancelled.
                                if(isMust){
                                    if(!TextUtils.isEmpty(must_data)) {
                                        long now = System.currentTimeMillis();
                                        long limitDate =  AppHelper.parseDateToMillis(must_data, "yyyy-MM-dd");
                                        // The deadline counts as reached once the parsed date is
                                        // at or before the current time.
                                        if(limitDate <= now) {
                                            isForce = true;
                                            oltVerName = getString(R.string.update_dlg_force_msg);
                                        } else {
                                            oltVerName = String.format(getString(R.string.update_dlg_date_limit_msg), must_data);
                                            isForce = false;
                                        }
                                    } else {
                                        oltVerName = getString(R.string.update_dlg_force_msg);
                                    }
                                } else {
                                    // For an optional update, must_date only picks the message:
                                    // the date-limit text while it is still ahead, or the normal
                                    // text otherwise.
                                    if(!TextUtils.isEmpty(must_data)) {
                                        long now = System.currentTimeMillis();
                                        long limitDate =  AppHelper.parseDateToMillis(must_data, "yyyy-MM-dd");
                                        if(limitDate <= now) {
                                            oltVerName = getString(R.string.update_dlg_normal_msg);
                                        } else {
                                            oltVerName = String.format(getString(R.string.update_dlg_date_limit_msg), must_data);
                                        }
                                    } else {
                                        oltVerName = getString(R.string.update_dlg_normal_msg);
                                    }
                                    // An optional update is never forced, whichever message was
                                    // chosen.
                                    isForce = false;
                                }
                                ImageMessageDialog dlg = new ImageMessageDialog();
                                dlg.setMessage(oltVerName);
                                dlg.setConfirmText(getString(android.R.string.ok));
                                // The dialog cannot be dismissed by back or an outside touch. A
                                // forced dialog has no cancel button, so it offers only the
                                // confirm choice.
                                dlg.setCancelable(false);
                                if(!isForce) {
                                    dlg.setCancelText(getString(android.R.string.cancel));
                                }
                                dlg.listener = new StubCallbacks() {
                                    @Override
                                    public void reset() {
                                        // This callback continues start-up just as if no update
                                        // were needed.
                                        ActIntro.proceedToApp(ActIntro.this);
                                    }

                                    @Override
                                    public void fail() {
                                        String appPackageName = getPackageName();
                                        try {
                                            // Tries the Play Store app first and falls back to the
                                            // web store page when no activity can handle the
                                            // market URI.
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                        } catch (ActivityNotFoundException anfe) {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                        }
                                        // Finishing here ends the intro, so start-up does not
                                        // continue after going to the store.
                                        finish();
                                    }
                                };
                                dlg.show(getSupportFragmentManager(), "update_popup");
                                // Returning stops the proceedToApp call below. The dialog
                                // callbacks decide what happens next.
                                return;
                            }
                        } catch(Exception ex) {
                        }
                        // Also reached after any exception while parsing the reply, so a bad
                        // version record still lets the app start.
                        ActIntro.proceedToApp(ActIntro.this);
                    }

                    @Override
                    public void onFailureBody(JsonObject oResp) {
                        // Start-up stops here, leaving the intro showing the server's message
                        // under the "signup_network_popup" tag.
                        showMessageDialog(JsonUtils.getString(oResp, "msg", ""), "signup_network_popup");
                    }
                })
        ;

    }
}
