package enhanced.view.style.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Font helper of the enhanced views: the light, regular and bold font paths (asset paths), kept
 * in memory and in preferences, and the calls that put these fonts on text views.
 */
public class FontUtil {

    /** Order matters: the views switch on the ordinal. */
    public enum FontType { Font_Default, Font_Regular, Font_Bold, Font_Light }

    public static final String KEY_LIGHT = "FONT_PATH_LIGHT";
    public static final String KEY_REGULAR = "FONT_PATH_REGULAR";
    public static final String KEY_BOLD = "FONT_PATH_BOLD";
    private static final String PREFS = "enhanced_view_font";

    public static String lightFontPath;
    public static String regularFontPath;
    public static String boldFontPath;

    private static final Map<String, Typeface> cache = new HashMap<>();

    /** Stores a font path under the given key, for views created before the paths are set. */
    public static void savePath(Context context, String key, String path) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, path).apply();
    }

    private static String getPath(Context context, String key, String path) {
        if (path != null) {
            return path;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getString(key, null);
    }

    /** The font at the asset path, or null when there is none. */
    public static Typeface getTypeface(Context context, String path) {
        if (path == null) {
            return null;
        }
        synchronized (cache) {
            Typeface typeface = cache.get(path);
            if (typeface == null) {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), path);
                } catch (RuntimeException e) {
                    return null;
                }
                cache.put(path, typeface);
            }
            return typeface;
        }
    }

    private static void setFont(Context context, TextView view, String key, String path) {
        Typeface typeface = getTypeface(context, getPath(context, key, path));
        if (typeface != null) {
            view.setTypeface(typeface);
        }
    }

    public static void setRegularFont(Context context, TextView view) {
        setFont(context, view, KEY_REGULAR, regularFontPath);
    }

    public static void setBoldFont(Context context, TextView view) {
        setFont(context, view, KEY_BOLD, boldFontPath);
    }

    /** The light font. */
    public static void setAlternateFont(Context context, TextView view) {
        setFont(context, view, KEY_LIGHT, lightFontPath);
    }

    /**
     * Puts the font that the view's attributes ask for on it: the enhancedFont type, else bold
     * for enhancedTextStyleBold or a bold text style, else regular.
     */
    public static void applyFont(Context context, TextView view, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, EnhancedStyleable.ENHANCED_TEXT_VIEW);
        int font = typedArray.getInt(EnhancedStyleable.FONT, FontType.Font_Default.ordinal());
        boolean bold = typedArray.getBoolean(EnhancedStyleable.TEXT_BOLD, false);
        typedArray.recycle();
        if (font == FontType.Font_Default.ordinal()) {
            Typeface current = view.getTypeface();
            font = (bold || (current != null && current.isBold()))
                    ? FontType.Font_Bold.ordinal() : FontType.Font_Regular.ordinal();
        }
        if (font == FontType.Font_Bold.ordinal()) {
            setBoldFont(context, view);
        } else if (font == FontType.Font_Light.ordinal()) {
            setAlternateFont(context, view);
        } else {
            setRegularFont(context, view);
        }
    }
}
