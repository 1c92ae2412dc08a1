/*
 * Contract for producing pixel trackers bound to a playback event sink, either with supplied
 * show-emulation and percentage providers or from the sink alone.
 */
package app.pixels

import com.vk.video.pixels.PixelTracker
import playback.PixelsEventSink

interface VideoPixelsSource {
    fun createPixels(
        emulateShowProvider: () -> Boolean,
        validateedPercentageProvider: () -> Int,
        eventSink: PixelsEventSink,
    ): PixelTracker

    fun createPixelsFor(eventSink: PixelsEventSink): PixelTracker
}
