/*
 * Forwards player pixel batches to a video stats reporter, which is fetched once from the bridge
 * service when the dispatcher is constructed. Each VideoPixelMeta item in a batch is reported with
 * the batch's progress value.
 */
package com.vk.media.player

import app.pixels.PixelBatch
import app.video.ui.VideoPixelMeta
import app.video.ui.VideoStatsReporter
import com.vk.bridges.BridgeProvider
import one.video.pixels.PixelsCallback

class PixelsEventDispatcher : PixelsCallback {
    val analytics: VideoStatsReporter = BridgeProvider.getService().getVideoStats().getReporter()
    override fun onPixel(batch: PixelBatch, progress: Long) {
        batch.items.forEach { item ->
            if (item is VideoPixelMeta) {
                // Only batch types 4 to 7 are reported. Other types, and items that are not
                // VideoPixelMeta, are silently skipped.
                when (batch.type) {
                    4 -> analytics.reportStart(progress, item)
                    5 -> analytics.reportProgress(progress, item)
                    6 -> analytics.reportPause(progress, item)
                    7 -> analytics.reportEnd(progress, item)
                }
            }
        }
    }
}
