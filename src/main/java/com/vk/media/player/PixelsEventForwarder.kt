/*
 * Turns pixel events into calls on the app's video stats tracker. PlayerStatsController wraps an
 * instance in a PixelListenerAdapter and registers it on its pixels tracker. For each VkPixelMeta
 * payload of an event, types 6, 4, 5 and 7 are logged as seek, play, pause and end with the event
 * time, and any other type or payload class is dropped.
 */
package com.vk.media.player

import com.vk.bridges.VideoActionsBridgeHolder
import pixels.PixelEvent

class PixelsEventForwarder : one.video.pixels.b_2 {

    /**
     * Looked up once when the forwarder is created, and that tracker is kept for the forwarder's
     * lifetime.
     */
    private val statsTracker = VideoActionsBridgeHolder.getInstance().videoTracker.tracker

    override fun a(
        event: PixelEvent,
        time: Long
    ) {
        // An event with several VkPixelMeta payloads logs once per payload.
        event.payload.forEach { payload ->
            if (payload is VkPixelMeta) {
                when (event.type) {
                    6 -> statsTracker.logSeek(
                        time,
                        payload.videoId,
                        payload.ownerId,
                        payload.url,
                        payload.trackCode
                    )

                    4 -> statsTracker.logPlay(
                        time,
                        payload.videoId,
                        payload.ownerId,
                        payload.url,
                        payload.trackCode
                    )

                    5 -> statsTracker.logPause(
                        time,
                        payload.videoId,
                        payload.ownerId,
                        payload.url,
                        payload.trackCode
                    )

                    7 -> statsTracker.logEnd(
                        time,
                        payload.videoId,
                        payload.ownerId,
                        payload.url,
                        payload.trackCode
                    )
                }
            }
        }
    }
}
