/*
 * Sends real requests through ApiClient2 to an ApiServer started by StandIn.start. A Robolectric
 * activity serves as the ApiCallback host. In most cases, send waits on the main looper until one
 * of the two body callbacks has stored its JSON, and the case then checks which field was filled.
 * The last case points the client at a local HttpServer that answers with HTML, and checks that
 * the error dialog fragment appears.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.app.main.activity.LocaleReceiverActivity;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import app.network.callback.ApiCallback;
import app.support.StandIn;
import app.util.AppHelper;

import apiserver.ApiServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;

/** The request path every screen uses: ApiClient2, a service call, and ApiCallback's three outcomes. */
@RunWith(RobolectricTestRunner.class)
public class ApiCallbackTest {
    private ApiServer server;
    private LocaleReceiverActivity host;
    /**
     * Written only by the callbacks in send. JUnit creates a new instance for each case, so both
     * start null, and whichever one gets set shows the outcome.
     */
    private JsonObject success;
    private JsonObject failure;

    @Before
    public void setUp() throws Exception {
        // StandIn.start sets the base URL and clears ApiClient2's cached client, so each case's
        // services reach this server.
        server = StandIn.start();
        host = Robolectric.buildActivity(LocaleReceiverActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void send(Call<String> call) {
        call.enqueue(new ApiCallback(host) {
            @Override
            public void onSuccessBody(JsonObject json) {
                success = json;
            }

            @Override
            public void onFailureBody(JsonObject json) {
                failure = json;
            }
        });
        // Answers arrive on other threads and reach the callback through the main looper, so await
        // keeps idling it. It fails after 30 seconds if neither callback fires.
        StandIn.await(() -> success != null || failure != null);
    }

    @Test
    public void okStatusReachesOnSuccessBodyWithTheServersValues() {
        // The server answers from server.state, so editing it before the call sets the version
        // that comes back.
        server.state.getAsJsonObject("versions").getAsJsonObject("android").addProperty("version", "2.3.4");
        send(ApiClient2.createService(ApiService.CommonService.class).getVersion("en", "android"));
        assertNull(failure);
        assertEquals("2.3.4", success.get("version").getAsString());
    }

    @Test
    public void errorStatusReachesOnFailureBodyWithTheMessage() {
        // The same request with ios instead of android gets an error status, and its msg reaches
        // onFailureBody.
        send(ApiClient2.createService(ApiService.CommonService.class).getVersion("en", "ios"));
        assertNull(success);
        assertEquals("Unsupported OS.", failure.get("msg").getAsString());
    }

    @Test
    public void storedLoginKeysIdentifyTheMember() {
        // The keys saved on the device must match this member's api_key and api_secret. getConfigs
        // then answers with that first member, whose nickname in the server's data is TrotFan.
        JsonObject member = server.state.getAsJsonArray("members").get(0).getAsJsonObject();
        member.addProperty("api_key", "key-1");
        member.addProperty("api_secret", "secret-1");
        AppHelper.saveLoginString(host, "SHARE_USER_KEY", "key-1");
        AppHelper.saveLoginString(host, "SHARE_USER_SECRET_KEY", "secret-1");
        send(ApiClient2.createService(ApiService.CommonService.class).getConfigs("en"));
        assertEquals("TrotFan", success.get("nickname").getAsString());
    }

    @Test
    public void bodyThatIsNotJsonShowsTheErrorDialog() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            byte[] body = "<html>maintenance</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        broken.start();
        try {
            ApiService.configJson = "http://127.0.0.1:" + broken.getAddress().getPort() + "/";
            // Both cached objects are cleared so that createService builds Retrofit again with the
            // changed base URL.
            ApiClient2.client = null;
            ApiClient2.retrofit = null;
            // A plain ApiCallback with nothing overridden: a body that isn't JSON makes it add the
            // net_exception_popup fragment to the host.
            ApiClient2.createService(ApiService.CommonService.class).getVersion("en", "android").enqueue(new ApiCallback(host));
            StandIn.await(() -> host.getSupportFragmentManager().findFragmentByTag("net_exception_popup") != null);
            assertNotNull(host.getSupportFragmentManager().findFragmentByTag("net_exception_popup"));
        } finally {
            // Stopped in finally with no delay, so the port is freed even when await times out.
            broken.stop(0);
        }
    }
}
