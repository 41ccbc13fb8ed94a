/*
 * Reads one fragment's creation arguments into its fields before it is drawn.
 */
package app.support.fragment;

import android.os.Bundle;

import com.bratalia.pockettrot.dialog.DlgNotice;

/**
 * Copies a fragment's arguments into its fields when it is created, under the keys that
 * NoticeManager.showNotice writes.
 */
public class FragmentInitializer {

    public static void init(DlgNotice dialog) {
        Bundle args = dialog.getArguments();
        if (args == null) {
            return;
        }
        // Each read falls back to the field's current value, so a missing key keeps the dialog's
        // default.
        dialog.title = args.getString("title", dialog.title);
        dialog.content = args.getString("content", dialog.content);
        dialog.imageUrl = args.getString("imgUrl", dialog.imageUrl);
        dialog.linkUrl = args.getString("url", dialog.linkUrl);
        dialog.okButtonText = args.getString("confirm", dialog.okButtonText);
        dialog.cancelable = args.getBoolean("isCancelable", dialog.cancelable);
        // Checked first because getInt would give 0 for a missing key and overwrite the default.
        if (args.containsKey("no")) {
            dialog.noticeId = args.getInt("no");
        }
    }
}
