/*
 * Passes the platform orientation sensor's first value to an OrientationListener, but only when it
 * moves more than one unit from the last value passed on. start() looks up the sensor service and
 * registers this object at UI delay, and stop() unregisters it. stop() uses the manager that
 * start() stores, so start() must have run first.
 */
package com.talnotra.xumguiyang.mvp.ui.aboutmap;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class OrientationSensor implements SensorEventListener {
    private Context context;
    private SensorManager sensorManager;
    private Sensor orientationSensor;
    /**
     * Starts at 0, so the first event is only passed on if its value differs from 0 by more than
     * 1; for example, 0.5 is dropped.
     */
    private float lastValue;
    private OrientationListener listener;

    public void setListener(OrientationListener listener) {
        this.listener = listener;
    }

    public OrientationSensor(Context context) {
        this.context = context;
    }

    public void start() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        }
        // If there is no sensor service or no default orientation sensor, orientationSensor stays
        // null, nothing is registered and no events ever arrive.
        if (orientationSensor != null) {
            sensorManager.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float x = event.values[0];
            // Changes above 1.0 from the last reported value are reported, e.g. 10.0 to 11.5, so a
            // slow drift adds up. The listener must be set before the first event.
            if (Math.abs(x - lastValue) > 1.0) {
                listener.onValueChanged(x);
                lastValue = x;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public interface OrientationListener {
        void onValueChanged(float value);
    }
}
