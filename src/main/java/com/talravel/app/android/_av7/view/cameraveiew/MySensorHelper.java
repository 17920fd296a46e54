package com.talravel.app.android._av7.view.cameraveiew;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.talravel.app.android.base.BaseActivity;

/**
 * Watches how the phone is held (accelerometer) and tells the camera screen whether it is turned
 * sideways (BaseActivity.setIsRotate), so the preview can be rotated to match.
 */
public class MySensorHelper implements SensorEventListener {
    private final Activity mActivity;
    private final SensorManager mSensorManager;
    private final Sensor mSensor;

    public MySensorHelper(Activity activity) {
        mActivity = activity;
        mSensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public void enable() {
        if (mSensor != null) {
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void disable() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        // Gravity mostly along x: held sideways. Near-flat readings leave the state as it is.
        if (Math.abs(x) < 3f && Math.abs(y) < 3f) {
            return;
        }
        boolean sideways = Math.abs(x) > Math.abs(y);
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).setIsRotate(sideways);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
