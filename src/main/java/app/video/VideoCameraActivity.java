/*
 * Full-screen host activity that records video to the file path given in the "output" intent
 * extra, and finishes at once when that extra is null or empty. On first creation it places a
 * VideoCameraFragment in the container, passing the path under "path" along with the default
 * orientation. While resumed it listens to the accelerometer and pushes a coarse rotation of 0,
 * 90, 180 or 270 into the fragment's orientation field. On destroy it dismisses any dialog the
 * fragment still holds.
 */
package app.video;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bratalia.pockettrot.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class VideoCameraActivity extends AppCompatActivity implements SensorEventListener {
    public VideoCameraFragment cameraFragment;
    public SensorManager sensorManager;
    public Sensor accelerometer;

    /**
     * Copied into the fragment's defOrientation when the fragment is first created; nothing here
     * changes it.
     */
    public int defaultOrientation = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // turn on full screen
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);

        setContentView(R.layout.act_video_camera);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        String output = null;
        if(getIntent()!=null) output =  getIntent().getStringExtra("output");
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string; returning
        // skips the fragment and sensor setup.
        if(TextUtils.isEmpty(output)){
            finish();
            return;
        }
        // Only on a fresh start: after recreation the fragment manager restores the old fragment,
        // and cameraFragment stays null here, so the sensor and destroy handlers skip it.
        if(savedInstanceState==null){
            cameraFragment = new VideoCameraFragment();
            Bundle bundle = new Bundle();
            bundle.putString("path", output);
            cameraFragment.setArguments(bundle);
            cameraFragment.defOrientation = defaultOrientation;
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container, cameraFragment);
            transaction.commit();
        }
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (cameraFragment!=null && cameraFragment.dialog!=null) {
            // Any exception from dismissing is ignored so teardown always reaches super's work
            // already done and ends quietly.
            try {
                cameraFragment.dialog.dismiss();
            }catch (Exception ignored){}
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor == accelerometer && cameraFragment!=null) {
            int orientation = -1;
            // The axis with the larger reading decides the rotation, and a reading within ±1 on
            // that axis leaves orientation at -1, so the last value is kept. Example:
            // values[0]=0.5 and values[1]=9.8 give 90; values[0]=-9.7 and values[1]=2.0 give 180.
            if(Math.abs(sensorEvent.values[1])> Math.abs(sensorEvent.values[0])){
                if ( sensorEvent.values[1] > 1 ) {
                    orientation = 90;
                } else if ( sensorEvent.values[1] < -1 ) {
                    orientation = 270;
                }
            }else {
                if ( sensorEvent.values[0] > 1 ) {
                    orientation = 0;
                } else if ( sensorEvent.values[0] < -1 ) {
                    orientation = 180;
                }
            }
            if (orientation>=0) {
                cameraFragment.orientation = orientation;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override public void onPause() {
        super.onPause();
        // Removes this listener from every sensor it was registered for, so no updates arrive
        // while the activity is paused.
        sensorManager.unregisterListener(this);
    }

    @Override public void onResume() {
        super.onResume();
        sensorManager.registerListener(this, accelerometer , SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, null , SensorManager.SENSOR_DELAY_UI);
    }
}
