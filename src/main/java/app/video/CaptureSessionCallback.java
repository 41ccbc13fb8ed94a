package app.video;

import android.app.Activity;
import android.hardware.camera2.CameraCaptureSession;

/**
 * Session of a recording: once the preview and recorder surfaces are configured, the preview is
 * repeated and RecordStarter starts the recorder on the UI thread.
 */
public class CaptureSessionCallback extends CameraCaptureSession.StateCallback {
    public final Camera2Fragment camera;

    public CaptureSessionCallback(Camera2Fragment camera) {
        this.camera = camera;
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        camera.previewSession = session;
        camera.updatePreview();
        Activity activity = camera.getActivity();
        if (activity != null) {
            camera.recordStartTime = System.currentTimeMillis();
            activity.runOnUiThread(new RecordStarter(this));
        }
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        camera.showError();
    }
}
