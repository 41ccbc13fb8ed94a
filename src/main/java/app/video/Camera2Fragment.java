/*
 * Opens a camera on a background handler thread in onResume and closes it in onPause, and attaches
 * a preview session to the texture view as soon as the device opens. The device arrives later
 * through stateCallback, so the semaphore lets closeCamera wait for an open still in flight.
 * setUpMediaRecorder uses the video size, sensor orientation and device orientation found when the
 * camera opens, so it works only after openCamera has run. Errors from either thread end in one
 * alert on the UI thread, which finishes the activity.
 */
package app.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bratalia.pockettrot.R;

import gun0912.tedbottompicker.camera.AutoFitTextureView;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.Semaphore;

/**
 * Camera2 base of the video recorder: previews the camera on the texture view of
 * getTextureViewId() and records into the file named by the "path" argument. Subclasses start a
 * recording session with setUpMediaRecorder and CaptureSessionCallback.
 */
public abstract class Camera2Fragment extends Fragment {
    public AutoFitTextureView previewTextureView;
    /**
     * Set only in onOpened and cleared on disconnect, error or closeCamera; null means no device
     * is usable.
     */
    public CameraDevice cameraDevice;
    public CameraCaptureSession previewSession;
    public CaptureRequest.Builder previewBuilder;
    /**
     * previewSize sizes the texture buffer and videoSize sizes the recorder; chooseVideoSize picks
     * both in openCamera.
     */
    public Size previewSize;
    public Size videoSize;
    public MediaRecorder mediaRecorder;
    public File videoFile;

    /**
     * onPause reads this to stop a running recording before the camera closes.
     */
    public boolean isRecording = false;
    /** Start of the running recording in ms, or -1 while none runs. */
    public long recordStartTime = -1L;

    public int cameraCount = 0;
    /**
     * The facing asked for on the next open; openCamera overwrites it with the facing of the
     * camera it actually picks.
     */
    public int cameraFacing = CameraCharacteristics.LENS_FACING_BACK;
    /**
     * Clockwise sensor rotation in degrees, read at open and used for the recorder's orientation
     * hint.
     */
    public int sensorOrientation = 0;
    /** Device rotation in degrees (0, 90, 180 or 270), fed by the hosting activity. */
    public int orientation = 0;
    public int defOrientation;

    /** The error dialog while one shows; the host dismisses it when it is destroyed. */
    public Dialog dialog;

    /**
     * Camera callbacks and capture requests run on this thread, which lives from onResume to
     * onPause.
     */
    public HandlerThread backgroundThread;
    public Handler backgroundHandler;

    /** Held while a camera open is pending, so that closing waits for the opened device. */
    private final Semaphore cameraOpenCloseLock = new Semaphore(1);

    /**
     * Layout id of the view that onViewCreated looks up as previewTextureView.
     */
    public abstract int getTextureViewId();

    public abstract void onRecordingStarted(MediaRecorder mediaRecorder);

    /**
     * Receives the recorder after it has been stopped and reset.
     */
    public abstract void onRecordingStopped(MediaRecorder mediaRecorder);

    public final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // Reached when onResume found the texture not yet ready; the camera opens once the
            // surface exists.
            openCamera(cameraFacing, width, height);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning true lets the texture view release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    public final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            cameraDevice = camera;
            // Releases the lock taken in openCamera, then starts the preview on this background
            // thread.
            cameraOpenCloseLock.release();
            startPreview();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            // If the device never reached onOpened, the lock from openCamera is still held and is
            // released here; if it did open, onOpened already released it.
            if (cameraDevice != camera) cameraOpenCloseLock.release();
            camera.close();
            cameraDevice = null;
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            if (cameraDevice != camera) cameraOpenCloseLock.release();
            camera.close();
            cameraDevice = null;
            showError();
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        previewTextureView = view.findViewById(getTextureViewId());
        // Without a "path" argument, videoFile stays null.
        String path = getArguments() != null ? getArguments().getString("path") : null;
        if (path != null) {
            videoFile = new File(path);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The thread must exist before openCamera runs, because openCamera passes
        // backgroundHandler to the camera manager.
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
        if (previewTextureView.isAvailable()) {
            openCamera(cameraFacing, previewTextureView.getWidth(), previewTextureView.getHeight());
        } else {
            previewTextureView.setSurfaceTextureListener(surfaceTextureListener);
        }
    }

    @Override
    public void onPause() {
        // Stopped first because closeCamera releases the recorder that the recording writes to.
        if (isRecording) {
            stopRecordingVideo();
        }
        closeCamera();
        backgroundThread.quitSafely();
        try {
            // Joining waits out any queued camera callback before the handler fields are cleared.
            backgroundThread.join();
        } catch (InterruptedException ignored) {
        }
        backgroundThread = null;
        backgroundHandler = null;
        super.onPause();
    }

    /** Opens the first camera with the given facing, or the first camera at all. */
    public void openCamera(int facing, int width, int height) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) return;
        CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] ids = manager.getCameraIdList();
            cameraCount = ids.length;
            if (cameraCount == 0) {
                showError();
                return;
            }
            // Falls back to the first camera when none has the asked facing; for example, asking
            // for the front camera on a device with only a back camera opens ids[0].
            String cameraId = ids[0];
            for (String id : ids) {
                Integer lensFacing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (lensFacing != null && lensFacing == facing) {
                    cameraId = id;
                    break;
                }
            }
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
            // Records the facing of the camera actually chosen, so the orientation hint matches
            // it.
            cameraFacing = lensFacing != null ? lensFacing : facing;
            Integer sensor = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            sensorOrientation = sensor != null ? sensor : 0;
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map == null) {
                showError();
                return;
            }
            videoSize = chooseVideoSize(map.getOutputSizes(MediaRecorder.class));
            previewSize = chooseVideoSize(map.getOutputSizes(SurfaceTexture.class));
            // Height is passed before width, so a 1920x1080 preview gives the view a 1080:1920
            // ratio.
            previewTextureView.setAspectRatio(previewSize.getHeight(), previewSize.getWidth());
            mediaRecorder = new MediaRecorder();
            // Held until stateCallback reports the open, or released just below if openCamera
            // throws; the rethrow lets the outer catch show the error.
            cameraOpenCloseLock.acquireUninterruptibly();
            try {
                manager.openCamera(cameraId, stateCallback, backgroundHandler);
            } catch (CameraAccessException | SecurityException | IllegalArgumentException e) {
                cameraOpenCloseLock.release();
                throw e;
            }
        } catch (CameraAccessException | SecurityException | IllegalArgumentException e) {
            showError();
        }
    }

    /** The first 16:9 size up to 1920x1080, else the first size offered. */
    public static Size chooseVideoSize(Size[] choices) {
        // A missing or empty list falls back to 1280x720.
        if (choices == null || choices.length == 0) return new Size(1280, 720);
        for (Size size : choices) {
            // Integer check: 1920x1080 passes because 1080*16/9 is 1920, and 1440x1080 fails
            // because it also gives 1920, not 1440.
            if (size.getWidth() == size.getHeight() * 16 / 9 && size.getWidth() <= 1920 && size.getHeight() <= 1080) {
                return size;
            }
        }
        return choices[0];
    }

    public void closeCamera() {
        // Waits for a pending open, so the device from onOpened is not left open after this
        // returns.
        cameraOpenCloseLock.acquireUninterruptibly();
        closePreviewSession();
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        cameraOpenCloseLock.release();
    }

    public void startPreview() {
        // Returns quietly when the device, the texture or the size is not ready yet.
        if (cameraDevice == null || !previewTextureView.isAvailable() || previewSize == null) return;
        try {
            // A device keeps one session at a time, so any earlier one is closed first.
            closePreviewSession();
            SurfaceTexture texture = previewTextureView.getSurfaceTexture();
            // The camera renders into the view at the chosen previewSize.
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            previewBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            Surface previewSurface = new Surface(texture);
            previewBuilder.addTarget(previewSurface);
            cameraDevice.createCaptureSession(Collections.singletonList(previewSurface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    previewSession = session;
                    // The request targets only the preview surface, and updatePreview makes it
                    // repeat.
                    updatePreview();
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    showError();
                }
            }, backgroundHandler);
        } catch (CameraAccessException e) {
            showError();
        }
    }

    public void updatePreview() {
        if (cameraDevice == null || previewSession == null) return;
        try {
            // Leaves focus, exposure and white balance to the camera's automatic routines.
            previewBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
            previewSession.setRepeatingRequest(previewBuilder.build(), null, backgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            // The session may already have been closed by a later close, so the error is only
            // logged.
            e.printStackTrace();
        }
    }

    public void closePreviewSession() {
        if (previewSession != null) {
            previewSession.close();
            previewSession = null;
        }
    }

    /** Prepares the recorder for videoFile, rotated to the device orientation. */
    public void setUpMediaRecorder() throws IOException {
        // Reuses the recorder made in openCamera; closeCamera may have released it, so a new one
        // is made in that case.
        if (mediaRecorder == null) mediaRecorder = new MediaRecorder();
        // MediaRecorder needs this order: sources, then output format, then file, encoders and
        // sizes, then prepare.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(videoFile.getAbsolutePath());
        // 10 Mbit/s at 30 frames per second.
        mediaRecorder.setVideoEncodingBitRate(10000000);
        mediaRecorder.setVideoFrameRate(30);
        mediaRecorder.setVideoSize(videoSize.getWidth(), videoSize.getHeight());
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        if (cameraFacing == CameraCharacteristics.LENS_FACING_FRONT) {
            // Example: a front sensor of 270 with the device at 90 gives (270-90+360)%360 = 180.
            mediaRecorder.setOrientationHint((sensorOrientation - orientation + 360) % 360);
        } else {
            // Example: a back sensor of 90 with the device at 0 gives 90.
            mediaRecorder.setOrientationHint((sensorOrientation + orientation) % 360);
        }
        mediaRecorder.prepare();
    }

    /** Ends the recording and hands the recorder to onRecordingStopped. */
    public void stopRecordingVideo() {
        // State is cleared first, so a later onPause does not stop the recording a second time.
        isRecording = false;
        recordStartTime = -1L;
        // Closing the session stops frames from reaching the recorder surface before stop.
        closePreviewSession();
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when no frame was recorded; the file is then incomplete.
            e.printStackTrace();
        }
        // reset returns the recorder to idle, so setUpMediaRecorder can configure it again.
        mediaRecorder.reset();
        onRecordingStopped(mediaRecorder);
    }

    /** Tells the user the camera cannot be used and closes the screen on confirm. */
    public void showError() {
        // Camera callbacks on the background thread also call this, so the dialog is built on the
        // UI thread.
        final Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only one alert shows at a time, however many errors arrive.
                if (activity.isFinishing() || dialog != null) return;
                dialog = new AlertDialog.Builder(activity)
                        .setMessage(R.string.error_camera)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                activity.finish();
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        });
    }
}
