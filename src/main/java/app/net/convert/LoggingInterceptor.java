package app.net.convert;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * Logs HTTP traffic under the "OkHttp" tag. NONE passes every request through untouched. BODY
 * logs the request line, headers and body, then the response code, headers and body. Multipart
 * bodies (file uploads) are not logged.
 */
public class LoggingInterceptor implements Interceptor {

    public enum LogLevel {
        NONE,
        BODY
    }

    public volatile LogLevel level = LogLevel.NONE;

    public LoggingInterceptor setLevel(LogLevel level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == LogLevel.NONE) {
            return chain.proceed(request);
        }

        StringBuilder sb = new StringBuilder("--> " + request.method() + " " + request.url() + "\n");
        sb.append(request.headers());
        RequestBody body = request.body();
        if (body != null && !(body instanceof MultipartBody)) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            sb.append(buffer.readUtf8());
        }
        Log.d("OkHttp", sb.toString());

        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = (System.nanoTime() - start) / 1000000L;

        // peekBody leaves the original body unread for the converters.
        Log.d("OkHttp", "<-- " + response.code() + " " + response.request().url() + " (" + tookMs + "ms)\n"
                + response.headers() + response.peekBody(1024L * 1024L).string());
        return response;
    }
}
