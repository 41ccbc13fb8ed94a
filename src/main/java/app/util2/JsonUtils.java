/*
 * Null-tolerant Gson helpers. hasNonNullMember gates every typed getter, and each getter returns a
 * fallback when the object is null, the key is missing, the value is JSON null or conversion
 * throws: the caller's default, an empty array, or null for objects. The parse helpers delegate to
 * JsonParser and let parse and type errors reach the caller.
 */
package app.util2;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Objects;

public class JsonUtils {

    public static boolean hasNonNullMember(JsonObject obj, String key) {
        if (obj == null) {
            return false;
        }
        if (!obj.has(key)) {
            return false;
        }
        // A key present with a JSON null value counts as absent, so {"a":null} gives false for a.
        return !(obj.get(key) instanceof JsonNull);
    }

    public static JsonElement parseReader(JsonReader reader) {
        // Parse leniently, then restore the reader's previous setting
        return JsonParser.parseReader(reader);
    }

    public static JsonElement parseString(String json) {
        // After a non-JsonNull value, any trailing token fails, so '{} x' is rejected. A JsonNull
        // result skips this check.
        return JsonParser.parseString(json);
    }

    public static int getInt(JsonObject obj, String key, int defaultValue) {
        try {
            // Any conversion failure gives the default: a value of "abc" or a nested object falls
            // back, while a string such as "12" converts to 12.
            return hasNonNullMember(obj, key) ? obj.get(key).getAsInt() : defaultValue;
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public static Integer getInteger(JsonObject obj, String key, Integer defaultValue) {
        try {
            return hasNonNullMember(obj, key) ? obj.get(key).getAsInt() : defaultValue;
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public static String getString(JsonObject obj, String key, String defaultValue) {
        try {
            // Numbers and booleans come back as their text, so 5 gives "5"; a nested object makes
            // getAsString throw, which yields the default.
            return hasNonNullMember(obj, key) ? obj.get(key).getAsString() : defaultValue;
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public static boolean getBoolean(JsonObject obj, String key, boolean defaultValue) {
        try {
            return hasNonNullMember(obj, key) ? obj.get(key).getAsBoolean() : defaultValue;
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public static JsonArray getJsonArray(JsonObject obj, String key) {
        JsonArray result = new JsonArray();
        try {
            // Never returns null: a missing, null or non-array value yields an empty array.
            result = hasNonNullMember(obj, key) ? obj.get(key).getAsJsonArray() : new JsonArray();
        } catch (Exception ex) {
        }
        return result;
    }

    public static ArrayList<JsonObject> getJsonObjects(JsonObject obj, String key) {
        ArrayList<JsonObject> result = new ArrayList<>();
        JsonArray arr = getJsonArray(obj, key);
        for (int i = 0; i < arr.size(); i++) {
            // getAsJsonObject is not caught here, so an element that is not an object, as in [1],
            // throws IllegalStateException to the caller.
            result.add(arr.get(i).getAsJsonObject());
        }
        return result;
    }

    public static JsonObject getJsonObject(JsonObject obj, String key) {
        try {
            return hasNonNullMember(obj, key) ? obj.get(key).getAsJsonObject() : null;
        } catch (Exception ex) {
            return null;
        }
    }

    public static boolean getYesNoBoolean(JsonObject obj, String key, boolean defaultValue) {
        try {
            // Only Y or y gives true; N, yes, 1 or any other text gives false. The default is used
            // only for a missing or null key or a failed conversion.
            return hasNonNullMember(obj, key) ? "Y".equalsIgnoreCase(obj.get(key).getAsString()) : defaultValue;
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    /**
     * Convenience method to get the 'elements' as a JsonArray
     */
    public static final JsonArray parseArray(String str) {
        // Returns null for null or empty input. Malformed JSON throws from parseString, and valid
        // JSON of the wrong kind, such as an object here, throws IllegalStateException.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        JsonElement el = parseString(str);
        return el.getAsJsonArray();
    }

    /**
     * Convenience method to get the 'elements' as a JsonObject
     */
    public static final JsonObject parseObject(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        JsonElement el = parseString(str);
        return el.getAsJsonObject();
    }
}
