package app.kit.ui.screen.test;

import com.bratalia.pockettrot.activity.test.ActDialogTest;

import app.dialog.StubCallbacks;

/**
 * Buttons of the ImageMessageDialog shown from the dialog test screen. The test only shows the
 * dialog, so both buttons just close it.
 */
public class ImageMessageListener extends StubCallbacks {
    public ImageMessageListener(ActDialogTest activity) {
    }

    @Override
    public void reset() {
    }

    @Override
    public void fail() {
    }
}
