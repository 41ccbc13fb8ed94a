/*
 * Reads and writes the logged-in user's fields, kept as one JSON string under SHARE_USER_DATA_JSON
 * through AppHelper, plus a separate int sequence in the config_login preferences. Every accessor
 * re-reads and re-parses the whole string, so nothing is cached between calls. putUserData
 * rewrites the full JSON after adding one property, and the level checks build on getUserInt with
 * -1 standing for a missing level.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import app.util.AppHelper;
import app.util2.JsonUtils;

public class SessionPrefs {
    public static final int DEFAULT_VALUE = 0;

    static {
        new Gson();
    }

    public static int getUserInt(Context context, String name, int defValue)
    {
        final String userJsonString = AppHelper.getLoginString(context, "SHARE_USER_DATA_JSON", "");
        JsonObject jsonObject = JsonUtils.parseObject(userJsonString);
        if(jsonObject != null && jsonObject.has(name))
        {
            // A stored string "5" parses to 5, but a JSON null or non-numeric text throws instead
            // of returning defValue.
            return jsonObject.get(name).getAsInt();
        }
        else
        {
            return defValue;
        }
    }

    public static String getUserString(Context context, String name, String defValue)
    {
        final String userJsonString = AppHelper.getLoginString(context, "SHARE_USER_DATA_JSON", "");
        JsonObject jsonObject = JsonUtils.parseObject(userJsonString);
        if(jsonObject != null && jsonObject.has(name))
        {
            return jsonObject.get(name).getAsString();
        }
        else
        {
            return defValue;
        }
    }

    public static int getUserSeq(Context context)
    {
        // Mode 0 is MODE_PRIVATE.
        final SharedPreferences prefs = context.getSharedPreferences("config_login", 0);
        int seq = -1;
        try {
            // getInt throws ClassCastException if the key holds a non-int value, which the catch
            // turns into -1.
            seq =  prefs.getInt("SHARE_USER_SEQ", -1);
        } catch(Exception e) {
            seq = -1;
        }
        return seq;
    }

    public static void putUserData(Context context, String valueName, String property)
    {

        final String userJsonString = AppHelper.getLoginString(context, "SHARE_USER_DATA_JSON", "");
        JsonObject jsonObject = JsonUtils.parseObject(userJsonString);
        // When parsing yields null, nothing is saved, so this can only add to an existing user
        // object.
        if(jsonObject != null)
        {
            // Values are always stored as JSON strings. For example, putUserData(ctx, "mb_level",
            // "5") later reads back through getUserInt as 5.
            jsonObject.addProperty(valueName, property);
            AppHelper.saveLoginString(context, "SHARE_USER_DATA_JSON", jsonObject.toString());
        }
    }

    public static JsonObject loadUserData(Context context)
    {
        final String userJsonString = AppHelper.getLoginString(context, "SHARE_USER_DATA_JSON", "");
        return JsonUtils.parseObject(userJsonString);
    }

    public static boolean isMbLevelFive(Context context)
    {
        final int mb_level = getUserInt(context, "mb_level", -1);
        return mb_level == 5;
    }

    public static boolean isMbLevelRestricted(Context context)
    {
        final int mb_level = getUserInt(context, "mb_level", -1);
        // A missing level reads as -1 and counts as restricted. Only levels 5 and 6 are
        // unrestricted.
        return (mb_level != 5) && (mb_level != 6);
    }
}
