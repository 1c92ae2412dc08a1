/*
 * Converts gravity-sensor readings into a 2D tilt that is clamped to [-1, 1] on each axis and
 * passed to a callback. start registers a lazily built listener once; stop unregisters it. Events
 * arriving sooner than sampleIntervalMs after the last handled one are dropped. Each accepted
 * event nudges the stored tilt by the sensor values, and outward motion slows as it nears an edge.
 */
package com.vk.music.view.vkmix.gyro

import android.content.Context
import android.graphics.PointF
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

class GyroTiltTracker(
    private val context: Context,
    private val callback: (PointF) -> Unit,
    private val sampleIntervalMs: Long
) {

    private val sensorManager: SensorManager by lazy {
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }
    private val listener by lazy {
        object : SensorEventListener {

            /**
             * Set when the listener is first built, which happens on the first start.
             */
            private var lastEventTime: Long = System.currentTimeMillis()

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
            override fun onSensorChanged(event: SensorEvent) {
                val offset = System.currentTimeMillis() - lastEventTime
                // With sampleIntervalMs = 20, an event 12 ms after the last handled one is
                // ignored.
                if (offset < sampleIntervalMs) return
                lastEventTime = System.currentTimeMillis()


                // x uses the negated first component with speed 1e-3, and y uses the second with
                // 1e-2, so y moves ten times faster for the same reading.
                tilt = PointF(
                    integrateTilt(tilt.x, -event.values[0], 1e-3f),
                    integrateTilt(tilt.y, event.values[1], 1e-2f)
                )
                callback(tilt)
            }
        }
    }
    /**
     * Kept across stop and start, so tracking resumes from the last tilt.
     */
    private var tilt = PointF(0f, 0f)
    private var isRunning = false;

    fun start() {
        if (isRunning) return
        isRunning = true
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY)
        sensorManager.registerListener(
            listener,
            sensor,
            SensorManager.SENSOR_DELAY_GAME
        )
    }

    fun stop() {
        isRunning = false
        sensorManager.unregisterListener(listener)
    }

    /**
     * For value 0.75, delta 2 and maxSpeed 0.01, moving outward gives factor 0.01·sqrt(0.25) =
     * 0.005 and a result of 0.76. For delta -2 the factor stays 0.01 and the result is 0.73.
     * Clamping keeps value within [-1, 1], so the sqrt argument is never negative.
     */
    private fun integrateTilt(value: Float, delta: Float, maxSpeed: Float): Float {
        val accelerationFactor = when {
            value * delta > 0f -> {
                maxSpeed * sqrt(1 - abs(value))
            }
            else -> maxSpeed
        }
        return max(-1f, min(1f, value + delta * accelerationFactor))
    }
}
