/*
 * Completion callback that does nothing: the constructor ignores its activity, and onComplete has
 * no body.
 */
package app.ui.test;

import com.bratalia.pockettrot.activity.test.ActDialogTest;

import com.app.main.dialog.SubCompleteDialog;

public class NoOpTestListener implements SubCompleteDialog.CompleteCallback {
    public NoOpTestListener(ActDialogTest act) {
    }

    @Override
    public void onComplete() {
    }
}
