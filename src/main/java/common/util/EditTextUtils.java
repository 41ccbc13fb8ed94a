package common.util;

import android.app.Activity;
import android.widget.EditText;

import enhanced.view.style.util.FontUtil;

/**
 * Edit text set-up: an input type change (a password field turns monospace) drops the app font,
 * so the regular font is put back.
 */
public class EditTextUtils {

    public static void setUp(Activity activity, EditText editText) {
        FontUtil.setRegularFont(activity, editText);
    }
}
