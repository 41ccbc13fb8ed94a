/*
 * Reads a dev-mode flag from a private SharedPreferences file. It returns false when the key is
 * absent, or when reading throws, as getBoolean does for a value stored under another type.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

public class DebugConfig {

    public static boolean isDevMode(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("INI_FILENAME_DEBUG_CONFIG", Context.MODE_PRIVATE);
        try {
            boolean b = sharedPref.getBoolean("SHARE_IS_DEV", false);
            return b;
        } catch (Exception e) {
        }

        return false;
    }
}
