package app.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import apiserver.ApiServer;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The host's part that Android plays on a device: it starts the app's content providers, grants the
 * permissions the manifest asks for, opens the launcher screen and then each screen the app starts,
 * handing a finished screen's result back to the screen that asked for it.
 */
public final class Host {
    /** The open screens, newest last, each with the request it was started for (or null). */
    private static final Deque<Activity> screens = new ArrayDeque<>();
    private static final Map<Activity, ShadowActivity.IntentForResult> requests = new HashMap<>();

    private Host() {
    }

    public static ApiServer boot() throws Exception {
        screens.clear();
        requests.clear();
        ApiServer server = StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        for (ProviderInfo provider : info.providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        return server;
    }

    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            screens.add(activity);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A finger's tap on the middle of view's place on screen: the touch goes to whatever lies on top there. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the app for up to the given time: returns the next screen it opens, the screen that gets
     * a finished screen's result back, or null when neither happens.
     */
    public static Activity next(Activity current, long millis) {
        Application app = RuntimeEnvironment.getApplication();
        // The app's clock runs on by millis; the real clock waits as long, for the server's answers.
        long realEnd = System.currentTimeMillis() + millis;
        for (long waited = 0; waited < millis || System.currentTimeMillis() < realEnd; waited += 50) {
            if (waited < millis) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
            ShadowActivity.IntentForResult forResult = shadowOf(current).getNextStartedActivityForResult();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (forResult != null) {
                started = forResult.intent;
            }
            if (started != null && started.getComponent() != null) {
                Activity opened = open(started);
                requests.put(opened, forResult);
                return opened;
            }
            if (current.isFinishing()) {
                screens.remove(current);
                ShadowActivity.IntentForResult request = requests.remove(current);
                Activity back = screens.peekLast();
                if (back != null && request != null) {
                    shadowOf(back).receiveResult(request.intent, shadowOf(current).getResultCode(), shadowOf(current).getResultIntent());
                }
                return back;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }
}
