package app.helper.view.common;

import android.app.Activity;
import android.widget.CheckBox;

import com.bratalia.pockettrot.R;

/**
 * Shared setup of common views.
 */
public class CommHelper {

    /**
     * Labels the box as the "don't show this again" choice and starts it unticked.
     */
    public static void setCheckedNoToDay(Activity activity, CheckBox checkBox) {
        checkBox.setText(activity.getString(R.string.notice_no_show));
        checkBox.setChecked(false);
    }
}
