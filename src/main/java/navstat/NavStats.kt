/*
 * Each report builds a named event with its parameters and hands the builder to the private track,
 * which builds the event and passes it to EventTracking; nothing is kept between calls.
 */
package navstat

import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.EventTracking

/**
 * Navigation stats about the app's own state: storage used and the chosen app icon. Sizes are in
 * megabytes.
 */
object NavStats {

    @JvmStatic
    fun reportVideoDownloadsSize(sizeMb: Int) {
        track(Event.builder().setName("nav_video_downloads_size").addParam("size_mb", sizeMb))
    }

    @JvmStatic
    fun reportStorageSize(internalSizeMb: Int, externalSizeMb: Int) {
        // Internal and external sizes go into one event as two parameters, so both are always
        // reported together.
        track(
            Event.builder().setName("nav_storage_size")
                .addParam("internal_size_mb", internalSizeMb)
                .addParam("external_size_mb", externalSizeMb)
        )
    }

    @JvmStatic
    fun reportAppIcon(category: String, value: String) {
        track(
            Event.builder().setName("nav_app_icon")
                .addParam("category", category)
                .addParam("value", value)
        )
    }

    private fun track(builder: Event.Builder) {
        EventTracking.track(builder.build())
    }
}
