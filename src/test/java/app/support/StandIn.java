package app.support;

import android.os.Looper;

import app.network.ApiClient2;
import app.network.ApiService;

import app.util.AppHelper;

import apiserver.ApiServer;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.RuntimeEnvironment;

/** Starts the API stand-in and points ApiClient2 at it, through the base URL ApiClient2 caches. */
public final class StandIn {

    private StandIn() {
    }

    public static ApiServer start() throws IOException {
        // As on a device: Retrofit then hands its answers to the main looper, as the callbacks expect.
        System.setProperty("java.vm.name", "Dalvik");
        ApiServer server = new ApiServer().start();
        ApiService.configJson = server.baseUrl();
        ApiClient2.client = null;
        ApiClient2.retrofit = null;
        return server;
    }

    /** A login stored on the device, as a previous run of the app leaves it, for the member with this email. */
    public static void loggedInAs(ApiServer server, String email) {
        JsonObject member = server.find("members", "mb_id", email);
        member.addProperty("api_key", "key-" + email);
        member.addProperty("api_secret", "secret-" + email);
        AppHelper.saveLoginString(RuntimeEnvironment.getApplication(), "SHARE_USER_KEY", "key-" + email);
        AppHelper.saveLoginString(RuntimeEnvironment.getApplication(), "SHARE_USER_SECRET_KEY", "secret-" + email);
    }

    /** Runs the main looper until the condition holds: network answers arrive on other threads. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
