/*
 * Collects device details into one app_start_details event through a single builder held for the
 * instance's life. Nothing reaches tracking until send runs, so every wanted setter must be called
 * before it.
 */
package events

import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.EventTracking

/**
 * Hardware of the device the app started on. Each setter adds one param; send hands the event to EventTracking.
 */
class AppStartDetailsEvent(changedVersion: Boolean) {

    /**
     * The name is set once here, and every param goes into this same builder.
     */
    private val event = Event.builder().setName("app_start_details")

    init {
        // Added at construction, so even an event sent with no setter called carries
        // changed_version.
        event.addParam("changed_version", changedVersion)
    }

    /**
     * apply runs the addParam and returns this, so a call such as
     * AppStartDetailsEvent(true).brand(name).cpuCores(8).send() chains. Nullable values go to
     * addParam as they are.
     */
    fun glVersion(value: String?): AppStartDetailsEvent = apply { event.addParam("gl_version", value) }

    fun screenDensity(value: Int?): AppStartDetailsEvent = apply { event.addParam("screen_density", value) }

    fun manufacturer(value: String?): AppStartDetailsEvent = apply { event.addParam("manufacturer", value) }

    fun screenWidth(value: Int?): AppStartDetailsEvent = apply { event.addParam("screen_width", value) }

    fun freeDiskSpace(value: Long?): AppStartDetailsEvent = apply { event.addParam("free_disk_space", value) }

    fun totalDiskSpace(value: Long?): AppStartDetailsEvent = apply { event.addParam("total_disk_space", value) }

    fun availableRam(value: Long?): AppStartDetailsEvent = apply { event.addParam("available_ram", value) }

    fun totalRam(value: Long?): AppStartDetailsEvent = apply { event.addParam("total_ram", value) }

    fun cpuFrequency(value: Int?): AppStartDetailsEvent = apply { event.addParam("cpu_frequency", value) }

    fun brand(value: String?): AppStartDetailsEvent = apply { event.addParam("brand", value) }

    fun cpuAbi(value: String?): AppStartDetailsEvent = apply { event.addParam("cpu_abi", value) }

    fun cpuCores(value: Int?): AppStartDetailsEvent = apply { event.addParam("cpu_cores", value) }

    fun deviceYear(value: Int?): AppStartDetailsEvent = apply { event.addParam("device_year", value) }

    fun gpuRenderer(value: String?): AppStartDetailsEvent = apply { event.addParam("gpu_renderer", value) }

    fun screenHeight(value: Int?): AppStartDetailsEvent = apply { event.addParam("screen_height", value) }

    fun gpuVendor(value: String?): AppStartDetailsEvent = apply { event.addParam("gpu_vendor", value) }

    /**
     * The only setter with a non-null parameter, so start_method always gets a value when this is
     * called.
     */
    fun startMethod(value: Int): AppStartDetailsEvent = apply { event.addParam("start_method", value) }

    fun send() {
        // build() runs at this point, so the event holds the params added up to this call.
        EventTracking.track(event.build())
    }
}
