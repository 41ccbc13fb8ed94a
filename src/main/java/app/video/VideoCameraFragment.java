/*
 * Camera fragment that records one clip of at most 30 seconds on top of Camera2Fragment, which
 * supplies the camera device, preview texture, recorder and session helpers. A record tap tears
 * down the preview session, sets up the recorder and opens a record-template session that feeds
 * both the preview and the recorder. onRecordingStarted then shows the progress bar and starts a
 * 100 ms timer loop on timerHandler, which stops recording at 30 seconds; onRecordingStopped
 * finishes the host activity. A second button swaps between front and back lenses when more than
 * one camera exists.
 */
package app.video;

import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bratalia.pockettrot.R;

import gun0912.tedbottompicker.camera.AutoFitTextureView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

public class VideoCameraFragment extends Camera2Fragment implements View.OnClickListener {
    public AutoFitTextureView textureView;
    public ImageView recordButton;
    public ImageView switchCameraButton;

    public View progressLayout;
    public TextView currentTimeText, maxTimeText;
    public ProgressBar progressBar;

    /**
     * Bound to the thread that constructs the fragment. Each tick measures time since
     * recordStartTime, updates the label and bar, and re-posts itself 100 ms later while
     * isRecording holds; a negative recordStartTime makes a tick do nothing. Example: 12,345 ms
     * shows "00:12" with progress 12345, and 30,000 ms or more calls stopRecordingVideo instead.
     */
    public Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long now = System.currentTimeMillis();
            int elapsedTime = (int)(now - recordStartTime);
            if (recordStartTime>=0L) {
                if (elapsedTime < 30000) {
                    currentTimeText.setText(formatElapsedTime(elapsedTime));
                    progressBar.setProgress(elapsedTime);
                    if (isRecording) {
                        timerHandler.sendEmptyMessageDelayed(0, 100);
                    }
                } else {
                    // stop recording
                    stopRecordingVideo();
                }
            }
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.mRecordVideo) {
            // Disabling the button and re-enabling it one second later drops rapid repeat taps;
            // any exception at that point is ignored.
            if (!recordButton.isEnabled()) return;
            recordButton.setEnabled(false);
            recordButton.postDelayed(new Runnable() {@Override public void run() {try{ recordButton.setEnabled(true);}catch(Exception ignored){}}}, 1000);

            if (isRecording) {
                // Clearing the listener means no later tap on this button reaches onClick once
                // stopping begins.
                recordButton.setOnClickListener(null);
                stopRecordingVideo();
            } else {
                // Recording is only attempted with an open camera, an available preview texture
                // and a chosen preview size; otherwise only the icon below changes.
                if (cameraDevice != null && previewTextureView.isAvailable() && previewSize != null) {
                    try {
                        closePreviewSession();
                        setUpMediaRecorder();
                        SurfaceTexture texture = previewTextureView.getSurfaceTexture();
                        // Sizes the preview buffers to previewSize so frames reach the screen at
                        // that resolution.
                        texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
                        // The record-template request targets both the preview surface and the
                        // recorder surface, so each frame goes to the screen and the file; the
                        // session callback runs on backgroundHandler and receives this fragment.
                        previewBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
                        ArrayList<Surface> surfaces = new ArrayList<>();
                        Surface previewSurface = new Surface(texture);
                        surfaces.add(previewSurface);
                        previewBuilder.addTarget(previewSurface);
                        Surface recorderSurface = mediaRecorder.getSurface();
                        surfaces.add(recorderSurface);
                        previewBuilder.addTarget(recorderSurface);
                        cameraDevice.createCaptureSession(surfaces, new CaptureSessionCallback(this), backgroundHandler);
                    } catch (CameraAccessException | IOException e) {
                        e.printStackTrace();
                        // Reopen the camera so the preview comes back and the button stays idle.
                        closeCamera();
                        openCamera(cameraFacing, previewTextureView.getWidth(), previewTextureView.getHeight());
                        return;
                    }
                }
                // Session creation is asynchronous, so the icon changes before recording has
                // actually begun.
                recordButton.setImageResource(R.drawable.rec_off);
                videoFile.getAbsolutePath();
            }
        }
        else if(view.getId()==R.id.change_camera) {
            if (!switchCameraButton.isEnabled()) return;
            switchCameraButton.setEnabled(false);
            switchCameraButton.postDelayed(new Runnable() {@Override public void run() {try{ switchCameraButton.setEnabled(true);}catch(Exception ignored){}}}, 3000);
            // With a single camera the tap only triggers the three-second lockout. Back switches
            // to front, and any other facing switches to back; the camera is closed before it is
            // reopened at the texture's current size.
            if (cameraCount>1) {
                int facing;
                if (cameraFacing == CameraCharacteristics.LENS_FACING_BACK) {
                    facing = CameraCharacteristics.LENS_FACING_FRONT;
                } else {
                    facing = CameraCharacteristics.LENS_FACING_BACK;
                }
                closeCamera();
                openCamera(facing, previewTextureView.getWidth(), previewTextureView.getHeight());
            }
        }
    }
    public static String formatElapsedTime(int milliseconds) {
        // Returns "00:00" for zero, negative values and 24 hours or more. Example: 30000 gives
        // s=30, m=0, h=0, so "00:30"; 3,723,000 gives h=1, m=2, s=3, so "1:02:03".
        if(milliseconds<=0 || milliseconds>=24*60*60*1000) {
            return "00:00";
        }
        long seconds=milliseconds/1000;
        long s = seconds % 60;
        long m = (seconds / 60) % 60;
        long h = (seconds / (60 * 60));
        StringBuilder formatBuilder =new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        return h > 0 ? formatter.format("%d:%02d:%02d", h,m,s).toString() : formatter.format("%02d:%02d", m,s).toString();
    }
    @Override
    public int getTextureViewId() {
        return R.id.mTextureView;
    }

    @Override
    public void onRecordingStarted(MediaRecorder mediaRecorder) {
        // Hiding the switch button keeps the camera from being swapped mid-recording.
        switchCameraButton.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        // Matches the 30,000 ms cutoff in timerHandler, so the bar is full when recording stops;
        // the max label reads "00:30".
        progressBar.setMax(30000);
        maxTimeText.setText(formatElapsedTime(30000));

        // With zero delay the first tick runs as soon as the looper reaches it, starting the 100
        // ms cycle.
        timerHandler.sendEmptyMessageDelayed(0,0);
    }

    @Override
    public void onRecordingStopped(MediaRecorder mediaRecorder) {
        getActivity().finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle argv) {
        View canvas = inflater.inflate(R.layout.fragment_camera, container, false);
        textureView = canvas.findViewById(R.id.mTextureView);
        recordButton = canvas.findViewById(R.id.mRecordVideo);
        switchCameraButton = canvas.findViewById(R.id.change_camera);

        progressLayout = canvas.findViewById(R.id.layout_progress);
        currentTimeText = canvas.findViewById(R.id.current);
        maxTimeText = canvas.findViewById(R.id.max_time);
        progressBar = canvas.findViewById(R.id.progress);

        recordButton.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size =  new Point();
        display.getSize(size);

        ViewGroup.LayoutParams params = textureView.getLayoutParams();
        params.width = size.x;
        // Fits a 16:9 portrait frame to the screen width, capped at the screen height: a 1080x1920
        // screen gives 1080x1920, and a 1080x1800 screen gives 1080x1800.
        params.height = (int)(size.x * (16.0f/9));
        if(params.height > size.y) {
            params.height = size.y;
        }
        textureView.setLayoutParams(params);
        return canvas;
    }
}
