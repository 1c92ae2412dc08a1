/*
 * Turns JS start and stop requests for one sensor into an Rx subscription whose readings go to the
 * bridge as events. Each factory method configures one instance with its own methods, event,
 * support check, source and mapper. Starting checks support and the optional refresh_rate,
 * replaces any running stream and answers success. Stopping disposes the stream and may or may not
 * answer. Every change to the subscription runs inside runOnMainThread, so the single field is
 * read and written from that thread.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import android.content.Context
import app.bridge.api.CommandValidator
import com.vk.core.extensions.optIntOrNull
import com.vk.superapp.browser.internal.bridges.JsApiEvent
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsApiBridge
import com.vk.superapp.browser.utils.sensor.SensorEvent
import com.vk.superapp.browser.utils.sensor.SensorUtils
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.runOnMainThread
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import org.json.JSONObject
import io.reactivex.rxjava3.disposables.Disposable

/**
 * A reusable handler for the sensor-related JS API methods.
 *
 * Starts and stops a sensor on request and forwards its readings to the bridge as events.
 */
class SensorFeature<D : Any> private constructor(
    private val bridge: JsApiBridge,
    private val startMethod: JsApiMethodType,
    private val stopMethod: JsApiMethodType,
    private val event: JsApiEvent,
    private val supportCheck: Context.() -> Boolean,
    private val sourceFactory: Context.(refreshRateInUs: Int) -> Observable<D>,
    private val mapper: D.() -> JSONObject
) {

    /**
     * Holds the one active stream, or null when stopped; each start replaces it and each stop
     * clears it.
     */
    private var subscription: Disposable? = null

    /**
     * Unlike stopSensorAndRespond, this sends no reply for stopMethod.
     */
    fun stopSensorAndRespondSilently() {
        runOnMainThread {
            stopSensor()
        }
    }

    fun startSensor(paramsString: String?) {
        runOnMainThread {
            try {
                // Throwing here sends a missing context through the catch block to
                // handleMethodError.
                val context = bridge.getContext() ?: throw IllegalStateException("The bridge has no context")

                when {
                    !context.supportCheck() -> {
                        bridge.sendEventFailed(startMethod, VkAppsErrors.Client.UNSUPPORTED_PLATFORM)
                    }
                    else -> {
                        val params = paramsString?.let { JSONObject(it) }
                        // The value is in milliseconds; when optIntOrNull gives null, the default
                        // is used below instead of an error.
                        val refreshRateMs = params?.optIntOrNull("refresh_rate")

                        when {
                            // Only a given value is checked: 10 or 1001 fails with INVALID_PARAMS,
                            // while 20 and 1000 pass.
                            refreshRateMs != null && !isRefreshRateInRange(refreshRateMs) -> {
                                bridge.sendEventFailed(startMethod, VkAppsErrors.Client.INVALID_PARAMS)
                            }
                            else -> {
                                // With no refresh_rate, the default of 1000 ms reaches subscribe.
                                val refreshRate = refreshRateMs ?: 1000
                                subscribe(context, refreshRate)

                                bridge.sendEventSuccess(startMethod, CommandValidator.EmptyResult())
                            }
                        }
                    }
                }
            } catch (t: Throwable) {
                bridge.handleMethodError(startMethod, t)
            }
        }
    }

    /**
     * The source takes microseconds, so 50 ms becomes 50000 and the 1000 ms default becomes
     * 1000000. distinctUntilChanged drops a reading equal to the previous one, so an unchanged
     * sensor sends no events. observeOn sends events on the main thread. apply runs after
     * subscribe, so the old stream is disposed before the new one is stored in the field.
     */
    private fun subscribe(context: Context, refreshRateMs: Int) {
        // Replaces the previous subscription, if any
        subscription = context
            .sourceFactory(refreshRateMs * 1000)
            .distinctUntilChanged()
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { bridge.sendEvent(event, mapper(it)) }
            .subscribe({ }, { })
            .apply { subscription?.dispose() }
    }

    fun stopSensorAndRespond() {
        runOnMainThread {
            try {
                stopSensor()
                bridge.sendEventSuccess(stopMethod, CommandValidator.EmptyResult())
            } catch (t: Throwable) {
                bridge.handleMethodError(stopMethod, t)
            }
        }
    }

    /**
     * With no stream running, this only sets the field to null again.
     */
    private fun stopSensor() {
        subscription?.dispose()
        subscription = null
    }

    companion object SensorFeatureFactory {

        /**
         * Readings map directly to x, y and z.
         */
        fun accelerometer(bridge: JsApiBridge): SensorFeature<SensorEvent> = SensorFeature(
            bridge = bridge,
            startMethod = JsApiMethodType.ACCELEROMETER_START,
            stopMethod = JsApiMethodType.ACCELEROMETER_STOP,
            event = JsApiEvent.ACCELEROMETER_CHANGED,
            supportCheck = { SensorUtils.isAccelerometerAvailable(this) },
            sourceFactory = { refreshRate -> SensorUtils.accelerometerSource(this, refreshRate) },
            mapper = {
                JSONObject().apply {
                    put("x", x)
                    put("y", y)
                    put("z", z)
                }
            }
        )

        /**
         * The same three reading values are sent under the names alpha, beta and gamma.
         */
        fun deviceMotion(bridge: JsApiBridge): SensorFeature<SensorEvent> = SensorFeature(
            bridge = bridge,
            startMethod = JsApiMethodType.DEVICE_MOTION_START,
            stopMethod = JsApiMethodType.DEVICE_MOTION_STOP,
            event = JsApiEvent.DEVICE_MOTION_CHANGED,
            supportCheck = { SensorUtils.isDeviceMotionAvailable(this) },
            sourceFactory = { refreshRate -> SensorUtils.deviceMotionSource(this, refreshRate) },
            mapper = {
                JSONObject().apply {
                    put("alpha", x)
                    put("beta", y)
                    put("gamma", z)
                }
            }
        )

        fun gyroscope(bridge: JsApiBridge): SensorFeature<SensorEvent> = SensorFeature(
            bridge = bridge,
            startMethod = JsApiMethodType.GYROSCOPE_START,
            stopMethod = JsApiMethodType.GYROSCOPE_STOP,
            event = JsApiEvent.GYROSCOPE_CHANGED,
            supportCheck = { SensorUtils.isGyroscopeAvailable(this) },
            sourceFactory = { refreshRate -> SensorUtils.gyroscopeSource(this, refreshRate) },
            mapper = {
                JSONObject().apply {
                    put("x", x)
                    put("y", y)
                    put("z", z)
                }
            }
        )

        // Accepted refresh rates, in milliseconds
        private fun isRefreshRateInRange(refreshRate: Int): Boolean {
            // The lower bound is inclusive and the upper one exclusive, so 20 to 1000 ms are
            // accepted.
            return 20 <= refreshRate && refreshRate < 1001
        }
    }
}
