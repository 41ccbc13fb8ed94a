/*
 * Builds one shared Retrofit instance, backed by one OkHttp client, and hands out service proxies
 * from it. The first createService call assembles everything: platform-default TLS trust,
 * 30-second timeouts, an interceptor that attaches the stored API key and secret, a logging
 * interceptor whose level follows dev mode, Gson with custom Integer and Long adapters, and the
 * base URL from getBaseUrl. Every later call reuses both static fields, so settings read at that
 * moment, such as dev mode and the server choice, stay fixed for the process. getBaseUrl caches
 * its answer in ApiService.configJson, which resolveBaseUrl fills with the production or
 * development address.
 */
package app.network;

import android.text.TextUtils;

import app.net.convert.IntegerTypeAdapter;
import app.net.convert.LoggingInterceptor;
import app.net.convert.LongTypeAdapter;
import app.net.convert.StringConverterFactory;
import app.util.AppHelper;
import app.util2.DebugConfig;

import com.bratalia.pockettrot.CApp;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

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

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient2 {

    /**
     * Set together with client inside createService and null until the first call, so read them
     * only after createService has run.
     */
    public static Retrofit retrofit;
    public static OkHttpClient client;

    // 인증서 적용
    public static OkHttpClient.Builder applyTrustSettings(OkHttpClient.Builder builder) {
        // Use the platform's default trust managers
        TrustManager[] trustManagers = null;

        SSLContext sslContext = null;
        try {
            // Initialising the factory with a null KeyStore loads the platform's default CA set,
            // so server certificates are checked the same way the system checks them.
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
            // OkHttp needs the X509TrustManager that pairs with the socket factory, and the first
            // entry from the default factory is used. If the first block failed, sslContext or
            // trustManagers is still null here, the exception lands in the catch below, and the
            // builder keeps OkHttp's own TLS defaults.
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            builder.sslSocketFactory(sslSocketFactory, trustManager);
            // The platform's default verifier keeps hostname checks the same as for
            // HttpsURLConnection.
            builder.hostnameVerifier(hostnameVerifier);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns the same builder it was given, changed in place, so a caller may ignore the
        // result, as createService does.
        return builder;
    }

    /**
     * Synchronized so two threads making the first call cannot both build a client; the null check
     * on client guards the whole setup.
     */
    public static synchronized <T> T createService(Class<T> serviceClass) {
        if (client == null) {
            LoggingInterceptor logging = new LoggingInterceptor();
            // Logs full bodies only in dev mode; otherwise the logger is still added but set to
            // NONE.
            logging.setLevel(DebugConfig.isDevMode(CApp.instance) ? LoggingInterceptor.LogLevel.BODY : LoggingInterceptor.LogLevel.NONE);

            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            applyTrustSettings(builder); // 인증서 적용

            // 시간 제한 30초
            TimeUnit unit = TimeUnit.SECONDS;
            builder.connectTimeout(30L, unit);
            builder.writeTimeout(30L, unit);
            builder.readTimeout(30L, unit);
            // Added before the logging interceptor, so it runs first and logged requests already
            // carry the auth headers.
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request.Builder headers = chain.request().newBuilder();

                    String keyValue = AppHelper.getLoginString(CApp.instance, "SHARE_USER_KEY", "");
                    // Headers are attached only when SHARE_USER_KEY is non-empty; with an empty
                    // key neither header is added, even if a secret is stored.
                    if (!TextUtils.isEmpty(TextUtils.isEmpty(keyValue) ? null : keyValue)) {
                        keyValue = AppHelper.getLoginString(CApp.instance, "SHARE_USER_KEY", "");
                        if (TextUtils.isEmpty(keyValue)) {
                            keyValue = null;
                        }

                        headers.addHeader("API-KEY", keyValue);

                        // The secret is optional: an empty stored value means only API-KEY is
                        // sent.
                        String secret = AppHelper.getLoginString(CApp.instance, "SHARE_USER_SECRET_KEY", "");
                        if (TextUtils.isEmpty(secret)) {
                            secret = null;
                        }

                        if (secret != null) {
                            headers.addHeader("API-SECRET", secret);
                        }
                    }

                    // The keys are read again on every request, so a login or logout takes effect
                    // without rebuilding the client.
                    return chain.proceed(headers.build());
                }
            });
            builder.addInterceptor(logging);

            client = builder.build();

            GsonBuilder gsonBuilder = new GsonBuilder();
            // These adapters replace Gson's defaults for boxed Integer and Long fields.
            gsonBuilder.registerTypeAdapter(Integer.class, new IntegerTypeAdapter());
            gsonBuilder.registerTypeAdapter(Long.class, new LongTypeAdapter());
            // Keeps characters such as < and & literal in serialized JSON instead of escaping
            // them.
            gsonBuilder.disableHtmlEscaping();
            Gson gson = gsonBuilder.create();

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(getBaseUrl());
            retrofitBuilder.client(client);
            retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            // Retrofit asks converter factories in the order they were added, so
            // StringConverterFactory gets the first chance at each type and Gson handles whatever
            // it declines.
            retrofitBuilder.addConverterFactory(new StringConverterFactory());
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
            retrofit = retrofitBuilder.build();
        }

        // Each call returns a new proxy, but all proxies share the same client and its connection
        // pool.
        return retrofit.create(serviceClass);
    }

    public static String getBaseUrl() {
        // Resolved once and cached in ApiService.configJson, so later changes to
        // SHARE_IS_PRODUCT_SERVER have no effect while that field is set. The flag defaults to
        // true, the production server, when unset.
        if (ApiService.configJson == null) {
            boolean isProductServer = AppHelper.getConfigBoolean("SHARE_IS_PRODUCT_SERVER", true);
            ApiService.configJson = resolveBaseUrl(isProductServer);

            // Falls back to the production address if resolution produced null.
            if (ApiService.configJson == null) {
                ApiService.configJson = "https://api.example";
            }
        }

        return ApiService.configJson;
    }

    /**
     * Returns the literal address for the requested server; if that literal were empty, it
     * switches to the other server's address.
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
