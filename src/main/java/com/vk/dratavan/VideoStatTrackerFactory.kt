/*
 * Supplies video player stat reporters that turn playback callbacks into PlayerActionStatEvent
 * sends. Start, pause, progress and end map to RESUME, PAUSE, HEARTBEAT and STOP, and every one of
 * them goes through sendPlayerEvent, which classifies the video type and packs the elapsed time
 * and the metadata identifiers into a single event item.
 */
package com.vk.dratavan

import com.vk.stat.scheme.CommonStat.TypeCommonEventItem
import com.vk.stat.scheme.CommonVideoStat.TypeVideoPlayerActionItem
import app.video.ui.VideoPixelMeta
import app.video.ui.VideoStatsProvider
import app.video.ui.VideoStatsReporter
import app.stats.events.PlayerActionStatEvent

class VideoStatTrackerFactory : VideoStatsProvider {

    /**
     * Each read returns a new listener, so reporters share no state; the listener holds none
     * anyway.
     */
    override val statsReporter: VideoStatsReporter
        get() = VideoPlayerStatListener()

    class VideoPlayerStatListener : VideoStatsReporter {

        override fun reportStart(elapsedTime: Long, meta: VideoPixelMeta) {
            sendPlayerEvent(TypeVideoPlayerActionItem.EventType.RESUME, elapsedTime, meta)
        }

        override fun reportPause(elapsedTime: Long, meta: VideoPixelMeta) {
            sendPlayerEvent(TypeVideoPlayerActionItem.EventType.PAUSE, elapsedTime, meta)
        }

        override fun reportProgress(elapsedTime: Long, meta: VideoPixelMeta) {
            sendPlayerEvent(TypeVideoPlayerActionItem.EventType.HEARTBEAT, elapsedTime, meta)
        }

        override fun reportEnd(elapsedTime: Long, meta: VideoPixelMeta) {
            sendPlayerEvent(TypeVideoPlayerActionItem.EventType.STOP, elapsedTime, meta)
        }

        fun sendPlayerEvent(
            eventType: TypeVideoPlayerActionItem.EventType,
            elapsedTime: Long,
            meta: VideoPixelMeta
        ) {
            // Clip is checked before live, so metadata that is both clip and live is reported as
            // SHORT_VIDEO.
            val playback = when {
                meta.isClip -> TypeVideoPlayerActionItem.VideoType.SHORT_VIDEO
                meta.isLive -> TypeVideoPlayerActionItem.VideoType.ACTIVE_LIVE
                else -> TypeVideoPlayerActionItem.VideoType.VIDEO
            }

            val videoEventItem =
                TypeVideoPlayerActionItem(
                    eventType,
                    playback,
                    elapsedTime.toInt(),
                    TypeCommonEventItem(
                        meta.videoId.toLong(),
                        meta.ownerId,
                        meta.url,
                        meta.trackCode
                    )
                )

            PlayerActionStatEvent(videoEventItem).send()
        }
    }
}
