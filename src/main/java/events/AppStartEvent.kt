/*
 * Builds the app_start event about the device at launch and tracks it. The constructor writes
 * changed_version before any setter can run, so that param is in every event this class sends. The
 * setters then add device, battery, display and installer params to the same builder and return
 * this instance for chaining, and send tracks the result.
 */
package events

import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.EventTracking

/**
 * Start of the app with the state of the device at that moment. Each setter adds one param; send hands the event to EventTracking.
 */
class AppStartEvent(changedVersion: Boolean) {

    private val event = Event.builder().setName("app_start")

    init {
        // Set only here, since no setter writes changed_version; newVersion adds a separate
        // new_version param.
        event.addParam("changed_version", changedVersion)
    }

    fun externalStorageSizeMb(value: Int?): AppStartEvent = apply { event.addParam("external_storage_size_mb", value) }

    fun internalStorageSizeMb(value: Int?): AppStartEvent = apply { event.addParam("internal_storage_size_mb", value) }

    fun deviceModel(value: String?): AppStartEvent = apply { event.addParam("device_model", value) }

    fun osVersion(value: String?): AppStartEvent = apply { event.addParam("os_version", value) }

    fun powerSaveMode(value: Boolean?): AppStartEvent = apply { event.addParam("power_save_mode", value) }

    fun charging(value: Boolean?): AppStartEvent = apply { event.addParam("charging", value) }

    fun batteryLevel(value: Int?): AppStartEvent = apply { event.addParam("battery_level", value) }

    fun newVersion(value: Boolean?): AppStartEvent = apply { event.addParam("new_version", value) }

    fun darkTheme(value: Boolean?): AppStartEvent = apply { event.addParam("dark_theme", value) }

    fun screenBrightness(value: Int?): AppStartEvent = apply { event.addParam("screen_brightness", value) }

    fun fontScale(value: Float?): AppStartEvent = apply { event.addParam("font_scale", value) }

    fun installerSource(value: String?): AppStartEvent = apply { event.addParam("installer_source", value) }

    fun installerPackage(value: String?): AppStartEvent = apply { event.addParam("installer_package", value) }

    /**
     * The only setter that takes a non-null value, so this class never hands start_method a null.
     */
    fun startMethod(value: Int): AppStartEvent = apply { event.addParam("start_method", value) }

    fun send() {
        EventTracking.track(event.build())
    }
}
