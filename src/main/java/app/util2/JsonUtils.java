package app.util2;

import android.text.TextUtils;

import g.f.c.g0.a;
import g.f.c.g0.b;
import g.f.c.g0.d_2;
import g.f.c.n_2;
import g.f.c.q;
import g.f.c.r;
import g.f.c.s;
import g.f.c.t;
import g.f.c.u;
import g.f.c.y;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Objects;

public class JsonUtils {

    /**
     * Returns true only when obj is non-null, contains key, and the value is not an s. A missing
     * key and a value of type s both give false.
     */
    public static boolean hasNonNullMember(t obj, String key) {
        if (obj == null) {
            return false;
        }
        if (obj.a.c(key) == null) {
            return false;
        }
        return !(obj.o(key) instanceof s);
    }

    public static q parseReader(a reader) {
        // Parse leniently, then restore the reader's previous setting
        boolean lenient = reader.c;
        reader.c = true;
        try {
            return g.f.a.d.a.q(reader);
        } catch (OutOfMemoryError e) {
            throw new u("Failed parsing JSON source: " + reader + " to Json", e);
        } catch (StackOverflowError e) {
            throw new u("Failed parsing JSON source: " + reader + " to Json", e);
        } finally {
            reader.c = lenient;
        }
    }

    public static q parseString(String json) {
        StringReader r = new StringReader(json);
        try {
            a jsonReader = new a(r);
            q e = parseReader(jsonReader);
            Objects.requireNonNull(e);
            // After a non-s value, any trailing token fails, so '{} x' is rejected. An s result
            // skips this check.
            if (!(e instanceof s) && jsonReader.g0() != b.END_DOCUMENT) {
                throw new y("Did not consume the entire document.");
            }
            return e;
        } catch (d_2 e2) {
            throw new y(e2);
        } catch (IOException e3) {
            throw new r(e3);
        } catch (NumberFormatException e4) {
            throw new y(e4);
        }
    }

    public static int getInt(t obj, String key, int defaultValue) {
        try {
            // Any conversion exception returns defaultValue. So an unconvertible value reads the
            // same as a missing key or a null obj.
            return hasNonNullMember(obj, key) ? obj.o(key).g() : defaultValue;
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public static Integer getInteger(t obj, String key, Integer defaultValue) {
        try {
            return hasNonNullMember(obj, key) ? obj.o(key).g() : defaultValue;
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public static String getString(t obj, String key, String defaultValue) {
        try {
            return hasNonNullMember(obj, key) ? obj.o(key).k() : defaultValue;
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public static boolean getBoolean(t obj, String key, boolean defaultValue) {
        try {
            return hasNonNullMember(obj, key) ? obj.o(key).f() : defaultValue;
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    /**
     * Never returns null. A missing value, an s value or a non-array value all give an empty n_2.
     */
    public static n_2 getJsonArray(t obj, String key) {
        n_2 result = new n_2();
        try {
            result = hasNonNullMember(obj, key) ? obj.o(key).h() : new n_2();
        } catch (Exception ex) {
        }
        return result;
    }

    public static ArrayList<t> getJsonObjects(t obj, String key) {
        ArrayList<t> result = new ArrayList<>();
        n_2 arr = getJsonArray(obj, key);
        for (int i = 0; i < arr.size(); i++) {
            // This is outside any try, so an element that i() cannot convert throws out of this
            // method.
            result.add(arr.m(i).i());
        }
        return result;
    }

    public static t getJsonObject(t obj, String key) {
        try {
            return hasNonNullMember(obj, key) ? obj.o(key).i() : null;
        } catch (Exception ex) {
            return null;
        }
    }

    public static boolean getYesNoBoolean(t obj, String key, boolean defaultValue) {
        try {
            // Only 'Y' in any case counts as true. Any other present string, such as 'yes', gives
            // false rather than defaultValue.
            return hasNonNullMember(obj, key) ? "Y".equalsIgnoreCase(obj.o(key).k()) : defaultValue;
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    /**
     * Convenience method to get the 'elements' as a JsonArray
     */
    public static final n_2 parseArray(String str) {
        // Null or empty input gives null. Other invalid text throws from parseString, and a wrong
        // top-level type throws from h().
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        q el = parseString(str);
        return el.h();
    }

    /**
     * Convenience method to get the 'elements' as a JsonObject
     */
    public static final t parseObject(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        q el = parseString(str);
        return el.i();
    }
}
