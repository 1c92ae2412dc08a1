/*
 * Turns bandwidth estimates into ReefEvent.BandwidthUpdate events added to a Reef, either from
 * values already gathered (reportBandwidth, called by BandwidthReporter) or directly as a player
 * BandwidthListener.
 */
package com.vk.media.player.reef.listener

import com.vk.elsalio.Reef
import com.vk.elsalio.ReefEvent
import one.video.player.BandwidthListener
import one.video.player.OneVideoPlayer

class ReefBandwidthListener(private val reef: Reef) : BandwidthListener {

    /**
     * The position passed in is stored as currentTimeMs.
     */
    fun reportBandwidth(position: Long, totalLoadTimeMs: Int, totalBytesLoaded: Long, bitrateEstimate: Long) {
        reef += ReefEvent.BandwidthUpdate(
            currentTimeMs = position,
            totalLoadTimeMs = totalLoadTimeMs,
            totalBytesLoaded = totalBytesLoaded,
            bitrateEstimate = bitrateEstimate
        )
    }

    /**
     * Unlike reportBandwidth, the position is read from the player at the moment of the callback.
     */
    override fun onBandwidthEstimate(player: OneVideoPlayer, totalLoadTimeMs: Int, totalBytesLoaded: Long, bitrateEstimate: Long) {
        reef += ReefEvent.BandwidthUpdate(
            currentTimeMs = player.currentPosition,
            totalLoadTimeMs = totalLoadTimeMs,
            totalBytesLoaded = totalBytesLoaded,
            bitrateEstimate = bitrateEstimate
        )
    }
}
