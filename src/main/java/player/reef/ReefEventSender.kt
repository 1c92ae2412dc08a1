/*
 * Translates player data into Reef events and sends them on the caller's thread; both the sync and
 * async listeners share this logic. A track change produces two events, and a seek discontinuity
 * also produces two.
 */
package player.reef

import com.vk.media.player.VideoQualityHelper
import com.vk.elsalio.Reef
import com.vk.elsalio.ReefEvent
import com.vk.elsalio.dto.ReefContentQuality
import one.video.player.OneVideoPlayer
import one.video.player.error.OneVideoPlaybackException
import one.video.player.tracks.VideoTrack
import videosource.MediaSourceInfo

class ReefEventSender(private val reef: Reef) {
    fun sendBufferEvent(
        type: Int,
        start: Long,
        end: Long,
        position: Long
    ) {
        reef.send(
            ReefEvent.BufferEvent(
                position,
                type,
                start,
                end
            )
        )
    }

    fun sendTrackChange(
        track: VideoTrack?,
        duration: Long,
        tracks: List<VideoTrack>
    ) {
        // A null track sends nothing, neither the track change nor the quality change.
        track ?: return
        reef.send(
            ReefEvent.TrackChangeEvent(
                track.bitrate.toLong(),
                track.height,
                duration
            )
        )

        // Quality of the track actually switched to, from its width and height.
        val quality = VideoQualityHelper.toReefQuality(
           VideoQualityHelper.getQualityForSize(track.width, track.height)
        )
        // Quality of the track selectQuality picks from the available list, sent next to the
        // current one under reason ACTUAL.
        val actualQuality = selectQuality(tracks, track)
        reef.send(
            ReefEvent.PlayerQualityChange(
                quality,
                ReefEvent.PlayerQualityChange.Reason.ACTUAL,
                actualQuality
            )
        )
    }

    /**
     * Starts from the current track and replaces the pick whenever a track exceeds it in height or
     * width, so order matters: from 1280x720 over 640x360, 1920x1080, 1080x1920 it ends on
     * 1080x1920; an empty list keeps the current track.
     */
    fun selectQuality(tracks: List<VideoTrack>, currentSelection: VideoTrack): ReefContentQuality {
        var maxResolution = currentSelection

        // Takes any later track that is taller or wider than the one picked so far
        tracks.forEach { t ->
            if (t.height <= maxResolution.height && t.width <= maxResolution.width) {
                return@forEach
            }
            maxResolution = t
        }

        return VideoQualityHelper.toReefQuality(
            VideoQualityHelper.getQualityForSize(maxResolution.width, maxResolution.height))
    }

    fun sendError(error: OneVideoPlaybackException) {
        reef.send(ReefEvent.ErrorEvent(error))
    }

    fun sendProgressEvent(
        position: Long,
        duration: Long
    ) { reef.send(ReefEvent.ProgressEvent(position, duration)) }

    fun sendDurationEvent(
        position: Long,
        duration: Long
    ) {
        reef.send(ReefEvent.DurationEvent(position, duration))
    }

    fun sendDiscontinuity(
        reason: OneVideoPlayer.DiscontinuityReason,
        position: MediaSourceInfo,
        duration: Long
    ) {
        // A seek sends a SeekEvent before the general DiscontinuityEvent, so Reef gets both for
        // one callback.
        if (reason == OneVideoPlayer.DiscontinuityReason.SEEK) reef.send(ReefEvent.SeekEvent(position.positionMs, duration))
        reef.send(ReefEvent.DiscontinuityEvent(toReefReason(reason), position.positionMs, duration))
    }

    /**
     * Exhaustive with no else, so a new DiscontinuityReason fails to compile until given a code
     * here; UNKNOWN maps to -1.
     */
    fun toReefReason(reason: OneVideoPlayer.DiscontinuityReason) = when (reason) {
        OneVideoPlayer.DiscontinuityReason.AUTO_TRANSITION -> 0
        OneVideoPlayer.DiscontinuityReason.SEEK -> 1
        OneVideoPlayer.DiscontinuityReason.SEEK_ADJUSTMENT -> 2
        OneVideoPlayer.DiscontinuityReason.SKIP -> 3
        OneVideoPlayer.DiscontinuityReason.REMOVE -> 4
        OneVideoPlayer.DiscontinuityReason.INTERNAL -> 5
        OneVideoPlayer.DiscontinuityReason.UNKNOWN -> -1
    }
}
