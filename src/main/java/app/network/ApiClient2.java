package app.network;

import android.text.TextUtils;

import app.net.convert.IntegerTypeAdapter;
import app.net.convert.LoggingInterceptor;
import app.net.convert.LongTypeAdapter;
import app.net.convert.StringConverterFactory;
import app.util.AppHelper;
import app.util2.DebugConfig;

import com.bratalia.pockettrot.CApp;

import g.f.c.k_2;
import g.f.c.l_2;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import l.h.f_2;

import m.g0;
import m.h0;
import m.m0.f.g_2;
import m.m0.i.e_2;
import m.u;
import m.v;
import m.w;
import m.z;

import o.c0;
import o.h0.a.h_2;

/**
 * Holds one shared HTTP client and one Retrofit instance. Both are built on the first
 * createService call and reused for every later service.
 */
public class ApiClient2 {

    public static c0 retrofit;
    public static z client;

    // 인증서 적용
    public static z.a applyTrustSettings(z.a builder) {
        // Use the platform's default trust managers
        TrustManager[] trustManagers = null;

        SSLContext sslContext = null;
        try {
            // Passing a null KeyStore makes the factory load the platform's default trust store,
            // so server certificates are checked against the system CAs.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            trustManagers = trustManagerFactory.getTrustManagers();

            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());
        } catch (GeneralSecurityException e) {
            // Print Exception
            e.printStackTrace();
        }

        // Create an ssl socket factory with the default trust manager
        try {
            HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            builder.p = sslSocketFactory;
            builder.u = e_2.a_4.b(trustManager);
            builder.s = hostnameVerifier;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder;
    }

    /**
     * Synchronized so that two threads making the first call concurrently build the client only
     * once. Logging level, headers and base URL are fixed at that first call and are not rebuilt
     * later.
     */
    public static synchronized <T> T createService(Class<T> serviceClass) {
        if (client == null) {
            LoggingInterceptor logging = new LoggingInterceptor();
            // Full bodies are logged only in dev mode. Otherwise logging is off.
            logging.setLevel(DebugConfig.isDevMode(CApp.instance) ? LoggingInterceptor.LogLevel.BODY : LoggingInterceptor.LogLevel.NONE);

            z.a builder = new z().c();
            applyTrustSettings(builder); // 인증서 적용

            // 시간 제한 30초
            TimeUnit unit = TimeUnit.SECONDS;
            builder.w = m.m0.c_2.b("timeout", 30L, unit);
            builder.y = m.m0.c_2.b("timeout", 30L, unit);
            builder.x = m.m0.c_2.b("timeout", 30L, unit);
            // Rebuilds every outgoing request, adding the API-KEY and API-SECRET headers from the
            // stored login values. URL, method, body and tags are carried over.
            builder.a(new w() {
                @Override
                public h0 a(w.a chain) throws IOException {
                    g_2 realChain = (g_2) chain;
                    m.c0 request = realChain.f;
                    v url = request.b_3;
                    String method = request.c;
                    g0 body = request.e;
                    Map tags;
                    if (request.f.isEmpty()) {
                        tags = new LinkedHashMap<>();
                    } else {
                        tags = new LinkedHashMap<>(request.f);
                    }
                    u.a headers = request.d.i();

                    String keyValue = AppHelper.getLoginString(CApp.instance, "SHARE_USER_KEY", "");
                    // The credential headers are added only when a non-empty user key is stored.
                    // Requests sent before login go out without them.
                    if (!TextUtils.isEmpty(TextUtils.isEmpty(keyValue) ? null : keyValue)) {
                        keyValue = AppHelper.getLoginString(CApp.instance, "SHARE_USER_KEY", "");
                        if (TextUtils.isEmpty(keyValue)) {
                            keyValue = null;
                        }

                        headers.a("API-KEY", keyValue);

                        String secret = AppHelper.getLoginString(CApp.instance, "SHARE_USER_SECRET_KEY", "");
                        if (TextUtils.isEmpty(secret)) {
                            secret = null;
                        }

                        headers.a("API-SECRET", secret);
                    }

                    if (url == null) {
                        throw new IllegalStateException("url == null");
                    }
                    u newHeaders = headers.c();

                    // Empty tags reuse one shared value instead of allocating a new map. Non-empty
                    // tags are copied into an unmodifiable map, so later changes to tags do not
                    // reach the sent request.
                    Map immutableTags;
                    if (tags.isEmpty()) {
                        immutableTags = f_2.b;
                    } else {
                        immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
                    }

                    return realChain.d(new m.c0(url, method, newHeaders, body, immutableTags));
                }
            });
            // Added after the header interceptor, so the logger sees the request with the
            // credential headers already attached.
            builder.a(logging);

            client = new z(builder);

            l_2 gsonBuilder = new l_2();
            gsonBuilder.b(Integer.class, new IntegerTypeAdapter());
            gsonBuilder.b(Long.class, new LongTypeAdapter());
            gsonBuilder.i = false;
            k_2 gson = gsonBuilder.a();

            c0.b retrofitBuilder = new c0.b();
            retrofitBuilder.a(getBaseUrl());
            Objects.requireNonNull(client, "client == null");
            retrofitBuilder.b = client;
            retrofitBuilder.e.add(new h_2(null, false));
            // The string converter is registered before the Gson converter, so String-typed
            // responses are handled by it first.
            retrofitBuilder.d.add(new StringConverterFactory());
            retrofitBuilder.d.add(new o.i0.a.a(gson));
            retrofit = retrofitBuilder.b();
        }

        return retrofit.b(serviceClass);
    }

    /**
     * The URL is computed once and cached in ApiService.configJson. Changing
     * SHARE_IS_PRODUCT_SERVER afterwards has no effect while that field stays set. An unset flag
     * defaults to production.
     */
    public static String getBaseUrl() {
        if (ApiService.configJson == null) {
            boolean isProductServer = AppHelper.getConfigBoolean("SHARE_IS_PRODUCT_SERVER", true);
            ApiService.configJson = resolveBaseUrl(isProductServer);

            if (ApiService.configJson == null) {
                ApiService.configJson = "https://api.example";
            }
        }

        return ApiService.configJson;
    }

    /**
     * Each branch falls back to the other only when its own URL is empty. Both constants are
     * non-empty, so one call always returns directly.
     */
    public static String resolveBaseUrl(boolean isProductServer) {
        if (isProductServer) {
            String baseUrlServer = "https://api.example";
            if (!TextUtils.isEmpty(baseUrlServer)) {
                return baseUrlServer;
            }

            return resolveBaseUrl(false);
        } else {
            String baseUrlDev = "https://api-dev.example";
            if (!TextUtils.isEmpty(baseUrlDev)) {
                return baseUrlDev;
            }

            return resolveBaseUrl(true);
        }
    }
}
