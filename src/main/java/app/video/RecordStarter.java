/*
 * Runnable that flags the capture callback's camera fragment as recording, starts its media
 * recorder, then hands that recorder to onRecordingStarted so the recording UI begins.
 */
package app.video;

public final class RecordStarter implements Runnable {
    public final CaptureSessionCallback fragment;

    public RecordStarter(CaptureSessionCallback fragment) {
        this.fragment = fragment;
    }

    @Override public void run() {
        CaptureSessionCallback callback = fragment;
        Camera2Fragment fragment = callback.camera;
        fragment.isRecording = true;
        fragment.mediaRecorder.start();
        callback.camera.onRecordingStarted(callback.camera.mediaRecorder);
    }
}
