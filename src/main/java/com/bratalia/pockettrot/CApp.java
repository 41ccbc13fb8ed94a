/*
 * Process-wide setup and shared state: on start it initializes Fresco, publishes itself in the
 * static instance field, makes sure the database directory exists and records the version name and
 * package name. Static getters cache the device name, screen size and a shared identifier on first
 * use. fetchUuid reads the stored identifier and, when it is missing, runs UuidFetchTask, which
 * reads the advertising ID off the main thread, stores a prefixed form and notifies the listener
 * kept in a static field. Memory callbacks forward to Glide.
 */
package com.bratalia.pockettrot;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import app.util.AppHelper;
import app.util2.AppUtils;
import app.db.DbConfig;
import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class CApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        Fresco.initialize(this, null, null);
        // Must be set before UuidFetchTask runs, since its background step passes instance as the
        // context.
        instance = this;

        try {
            File dbPath = getDatabasePath("pockettrot.db");
            // The directory, not the database file, is stored in DbConfig.dbDir.
            DbConfig.dbDir = dbPath.getParent();
            if (!dbPath.exists()) {
                new File(DbConfig.dbDir).mkdirs();
            }

            // If this lookup throws, the database directory is already set up and appVersion keeps
            // its "0.0.0" default.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            int ver = info.versionCode;

            appVersion = info.versionName;
            packageName = getPackageName();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static CApp instance;

    public static String getDeviceName() {
        if (TextUtils.isEmpty(deviceName)) {
            String manufacturer = Build.MANUFACTURER;
            String m = Build.MODEL;

            // The comparison is case-sensitive; when the model already begins with the
            // manufacturer, the manufacturer is not repeated.
            if (m.startsWith(manufacturer)) {
                deviceName = AppUtils.capitalizeWords(m);
            } else {
                deviceName = AppUtils.capitalizeWords(manufacturer) + " " + m;
            }
        }

        return deviceName;
    }

    /**
     * 디바이스 명칭
     */
    public static String deviceName;

    public static Point getScreenSize(Activity act) {
        // Measured once from the first activity passed in; later calls return that cached Point
        // whatever activity they get.
        if (screenSize == null) {
            screenSize = new Point();
            act.getWindowManager().getDefaultDisplay().getSize(screenSize);
        }
        return screenSize;
    }

    public static Point screenSize;

    public static String appVersion = "0.0.0";

    /**
     * 앱 패키지명
     */
    public static String packageName;

    public static String getShareUuid() {

        if (!TextUtils.isEmpty(shareUuid)) {
            return shareUuid;
        } else {
            // An empty config value leaves shareUuid empty, so the next call reads the config
            // again.
            shareUuid = AppHelper.getConfigString("SHARE_UUID", "");
            return shareUuid;
        }
    }

    public static void fetchUuid(UuidListener uuidListener) {

        shareUuid = AppHelper.getConfigString("SHARE_UUID", "");
        // A stored "POCKET_TROT-null" counts as missing and triggers a new fetch.
        if (TextUtils.isEmpty(shareUuid) || "POCKET_TROT-null".equalsIgnoreCase(shareUuid)) {
            // Only one listener is kept; a second call before the task finishes replaces the
            // first, and only the newer one is notified.
            CApp.uuidListener = uuidListener;

            new UuidFetchTask().execute();
        } else {
            uuidListener.onUuidReady(shareUuid);
        }

    }

    public static void saveShareUuid(String devCode) {
        shareUuid = devCode;
        AppHelper.saveConfigString("SHARE_UUID", shareUuid);
    }

    /**
     * 앱 고유 번호
     */
    public static String shareUuid;

    public static class UuidFetchTask extends AsyncTask<Void, Void, String> {

        @Override
        public String doInBackground(Void... params) {
            String uuid = null;
            try {

                // Runs on a background thread; any of the caught failures leaves uuid null.
                uuid = AdvertisingIdClient.getAdvertisingIdInfo(instance).getId();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                e.printStackTrace();
            }

            if (uuid == null) {
                // A random identifier stands in when no advertising ID could be read.
                uuid = UUID.randomUUID().toString();
            }

            return uuid;
        }

        @Override
        public void onPostExecute(String uuid) {

            // Runs on the main thread; the value is saved with the "POCKET_TROT-" prefix before
            // the listener receives it.
            String prefixedUuid = "POCKET_TROT-" + uuid;
            if (uuid != null) {
                CApp.saveShareUuid(prefixedUuid);
            }
            CApp.uuidListener.onUuidReady(prefixedUuid);
        }
    }

    public static UuidListener uuidListener;

    public interface UuidListener {

        void onUuidReady(String uuid);

    }

    @Override
    public void attachBaseContext(Context base) {

        super.attachBaseContext(base);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Drops Glide's in-memory image cache when the system is short of memory.
        Glide.get(this).clearMemory();

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Glide.get(this).trimMemory(level);
    }
}
