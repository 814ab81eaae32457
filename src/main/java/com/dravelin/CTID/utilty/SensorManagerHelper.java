/*
 * Listens to the default accelerometer from construction until stop, and forwards each reading to
 * one registered listener as two values: the vector magnitude and the raw y component. With no
 * sensor service or no accelerometer nothing is registered, so the listener is never called.
 */
package com.dravelin.CTID.utilty;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 重力感应：创建即开始监听加速度计，stop() 结束。每次读数报告两个值：onShake 为加速度的大小
 * （上下晃动手机时随之起伏），onGraze 为沿手机竖直方向（y 轴）的加速度，手机竖直拿着时接近 9.8。
 */
public class SensorManagerHelper implements SensorEventListener {

    private final SensorManager sensorManager;
    private OnShakeListener onShakeListener;

    public interface OnShakeListener {
        void onShake(double speed);

        void onGraze(float speeds);
    }

    public SensorManagerHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings that arrive before a listener is set are dropped, as are events with fewer than
        // three axes.
        if (onShakeListener == null || event.values == null || event.values.length < 3) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Example: x=0, y=9.8, z=0 gives a magnitude of 9.8, equal to the y value for an upright,
        // still phone.
        onShakeListener.onShake(Math.sqrt(x * x + y * y + z * z));
        onShakeListener.onGraze(y);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
