/*
 * Each availability check and each source looks up the default sensor of one type through the
 * system sensor manager. A source is cold: every subscription registers its own listener, and maps
 * each raw reading's values array to a SensorEvent. A missing manager or sensor is reported as an
 * error when the source is subscribed to, not when it is built.
 */
package com.vk.superapp.browser.utils.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import io.reactivex.rxjava3.core.Observable

/**
 * The device's motion sensors as streams of readings for the mini app sensor methods. A source
 * registers its listener on subscription, at the given sampling period in microseconds, and
 * unregisters it on disposal.
 */
object SensorUtils {

    fun isAccelerometerAvailable(context: Context): Boolean = hasSensor(context, Sensor.TYPE_ACCELEROMETER)

    fun isGyroscopeAvailable(context: Context): Boolean = hasSensor(context, Sensor.TYPE_GYROSCOPE)

    fun isDeviceMotionAvailable(context: Context): Boolean = hasSensor(context, Sensor.TYPE_ROTATION_VECTOR)

    /**
     * Accelerometer values are in m/s² along the device's x, y and z axes.
     */
    fun accelerometerSource(context: Context, samplingPeriodUs: Int): Observable<SensorEvent> =
        source(context, Sensor.TYPE_ACCELEROMETER, samplingPeriodUs) { SensorEvent(it[0], it[1], it[2]) }

    fun gyroscopeSource(context: Context, samplingPeriodUs: Int): Observable<SensorEvent> =
        source(context, Sensor.TYPE_GYROSCOPE, samplingPeriodUs) { SensorEvent(it[0], it[1], it[2]) }

    /**
     * The device's orientation from the rotation vector: azimuth, pitch and roll in radians.
     */
    fun deviceMotionSource(context: Context, samplingPeriodUs: Int): Observable<SensorEvent> =
        source(context, Sensor.TYPE_ROTATION_VECTOR, samplingPeriodUs) { values ->
            val rotation = FloatArray(9)
            // getRotationMatrixFromVector fills a 3×3 matrix, held in nine floats.
            val orientation = FloatArray(3)
            SensorManager.getRotationMatrixFromVector(rotation, values)
            // getOrientation writes azimuth, pitch and roll in that order, which become x, y and
            // z.
            SensorManager.getOrientation(rotation, orientation)
            SensorEvent(orientation[0], orientation[1], orientation[2])
        }

    private fun sensorManager(context: Context): SensorManager? =
        context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager

    private fun hasSensor(context: Context, type: Int): Boolean =
        sensorManager(context)?.getDefaultSensor(type) != null

    private fun source(
        context: Context,
        type: Int,
        samplingPeriodUs: Int,
        map: (FloatArray) -> SensorEvent,
    ): Observable<SensorEvent> = Observable.create { emitter ->
        val manager = sensorManager(context)
        val sensor = manager?.getDefaultSensor(type)
        // Subscribers then get only this error; no listener is registered.
        if (manager == null || sensor == null) {
            emitter.onError(IllegalStateException("No sensor of type $type"))
            return@create
        }
        val listener = object : SensorEventListener {
            override fun onSensorChanged(event: android.hardware.SensorEvent) {
                // Each sensor callback becomes one item for the subscriber.
                emitter.onNext(map(event.values))
            }

            // Accuracy changes are not passed on.
            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) = Unit
        }
        // The period is a hint to the system; readings may come faster or slower.
        manager.registerListener(listener, sensor, samplingPeriodUs)
        // Disposing the subscription unregisters the listener; otherwise the sensor would keep
        // delivering readings.
        emitter.setCancellable { manager.unregisterListener(listener) }
    }
}
