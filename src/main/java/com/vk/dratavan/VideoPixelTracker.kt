/*
 * Extends PixelTracker so that each viewability event whose payload is a DeprecatedStatisticUrl is
 * passed to ApiRequest.addDeprecatedPixel; events with any other payload are ignored.
 */
package com.vk.dratavan

import com.vk.statistic.DeprecatedStatisticUrl
import com.vk.video.pixels.PixelTracker
import app.ads.viewability.ViewabilityEvent
import com.vk.api.request.core.ApiRequest
import playback.PixelsEventSink

class VideoPixelTracker(
    thresholdProvider: () -> Int,
    sink: PixelsEventSink,
) : PixelTracker(thresholdProvider, sink) {

    override fun sendPixel(event: ViewabilityEvent) {
        (event.payload as? DeprecatedStatisticUrl)?.let {
            ApiRequest.addDeprecatedPixel(it)
        }
    }
}
