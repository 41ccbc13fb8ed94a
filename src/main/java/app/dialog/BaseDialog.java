/*
 * Base fragment for the app's dialogs. It supplies a no-title dialog whose cancel reports fail to
 * the shared listener, and an arguments bundle created on demand for subclass setters. It also has
 * a handler-driven task that puts the host activity into sticky immersive mode.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

public class BaseDialog extends DialogFragment implements Runnable {
    /**
     * Creates and attaches an empty bundle on first use, so setters can store values before the
     * fragment is shown.
     */
    public Bundle getOrCreateArguments() {
        Bundle args = getArguments();
        if (null == args) {
            args = new Bundle();
            setArguments(args);
        }
        return args;
    }

    public StubCallbacks listener;
    public Handler handler = new Handler();

    @Override
    public void onDestroyView() {
        // Removes any pending post of this runnable, so it cannot run after the view is gone.
        handler.removeCallbacks(this);
        super.onDestroyView();
    }

    @Override
    public void run() {
        Activity activity = getActivity();
        // Does nothing once the fragment is detached or when the activity has no window.
        if (null != activity && null != activity.getWindow()) {
            // Hide the navigation bar in sticky immersive mode.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dlg = new Dialog(requireContext(), getTheme());
        // Requested before any content is set, as Window requires for feature requests.
        dlg.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (null != listener) {
                    listener.fail();
                }
            }
        });
        return dlg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
