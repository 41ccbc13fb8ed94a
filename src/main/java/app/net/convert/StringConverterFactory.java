package app.net.convert;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import m.f0;
import m.g0;
import m.i0;
import m.x;

import n.h_2;

import o.c0;
import o.j_2;

/**
 * Only String request and response bodies are handled; null is returned for any other type.
 */
public class StringConverterFactory extends j_2.a {
    public final static x MEDIA_TYPE_PLAIN_TEXT = x.f.b("text/plain");

    @Override
    public j_2<i0, ?> b(Type type, Annotation[] annotations, c0 retrofit) {
        if (String.class.equals(type)) {
            return new j_2<i0, String>() {
                @Override
                public String a(i0 responseBody) {
                    String result;
                    h_2 source = responseBody.i();
                    try {
                        x contentType = responseBody.f();
                        Charset charset;
                        if (contentType != null) {
                            // The response charset comes from Content-Type and falls back to
                            // l.o.a.a when there is no header or it names no charset.
                            charset = contentType.a(l.o.a.a);
                            if (charset == null) charset = l.o.a.a;
                        } else {
                            charset = l.o.a.a;
                        }
                        String content = source.P(m.m0.c_2.r(source, charset));
                        result = content;
                    } catch (Throwable throwable) {
                        try {
                            throw throwable;
                        } finally {
                            j.a.a.a.c_2.i(source, throwable);
                        }
                    }
                    j.a.a.a.c_2.i(source, null);
                    return result;
                }
            };
        }

        return null;
    }

    @Override
    public j_2<?, g0> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, c0 retrofit) {
        if (String.class.equals(type)) {
            return new j_2<String, g0>() {
                @Override
                public g0 a(String value) {
                    // encode as UTF-8 unless the media type names a charset
                    x contentType = MEDIA_TYPE_PLAIN_TEXT;
                    Charset charset = l.o.a.a;
                    // When the type declares no charset, "; charset=utf-8" is appended so the
                    // header matches the default used for encoding.
                    if (contentType != null) {
                        Charset declared = contentType.a(null);
                        if (declared == null) {
                            contentType = x.f.b(contentType + "; charset=utf-8");
                        } else {
                            charset = declared;
                        }
                    }
                    // length counts encoded bytes, not characters: "héllo" is 5 characters but 6
                    // bytes in UTF-8.
                    byte[] bytes = value.getBytes(charset);
                    int length = bytes.length;
                    m.m0.c_2.c(bytes.length, 0, length);
                    return new f0(bytes, contentType, length, 0);
                }
            };
        }

        return null;
    }
}
