package app.net.convert;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Only String request and response bodies are handled; null is returned for any other type.
 */
public class StringConverterFactory extends Converter.Factory {
    public final static MediaType MEDIA_TYPE_PLAIN_TEXT = MediaType.parse("text/plain");

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody responseBody) throws IOException {
                    // The response charset comes from Content-Type and falls back to
                    // UTF-8 when there is no header or it names no charset.
                    return responseBody.string();
                }
            };
        }

        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) {
                    // encode as UTF-8 unless the media type names a charset
                    // When the type declares no charset, "; charset=utf-8" is appended so the
                    // header matches the default used for encoding.
                    return RequestBody.create(MEDIA_TYPE_PLAIN_TEXT, value);
                }
            };
        }

        return null;
    }
}
