/*
 * Translates player callbacks into ReefEvent records added to a Reef. Each seek, discontinuity,
 * error, buffering, ready or track-change callback adds events stamped with the position and
 * duration read from the player at that moment. A non-null track change adds two events: one with
 * the track's bitrate and height, and one with a quality pair made of the current track's quality
 * and the highest quality found among the player's tracks.
 */
package com.vk.media.player.reef.listener

import com.vk.media.player.PlayerTypes
import com.vk.elsalio.Reef
import com.vk.elsalio.ReefEvent
import com.vk.elsalio.dto.ReefContentQuality
import one.video.player.OneVideoPlayer
import one.video.player.OneVideoPlayer.DiscontinuityReason
import one.video.player.PlayerListener
import one.video.player.error.OneVideoPlaybackException
import one.video.player.tracks.VideoTrack
import videosource.MediaSourceInfo
import videosource.VideoSource

class ReefPlaybackListener(private val reef: Reef) : PlayerListener {

    override fun onPositionDiscontinuity(
        player: OneVideoPlayer,
        reason: DiscontinuityReason,
        oldPosition: MediaSourceInfo,
        newPosition: MediaSourceInfo
    ) {
        // A seek adds a SeekEvent before the general DiscontinuityEvent; every other reason adds
        // only the DiscontinuityEvent.
        if (reason == DiscontinuityReason.SEEK) {
            reef += ReefEvent.SeekEvent(
                position = newPosition.positionMs,
                duration = player.duration
            )
        }

        reef += ReefEvent.DiscontinuityEvent(
            reason = toReefReason(reason),
            positionMillis = newPosition.positionMs,
            durationMillis = player.duration
        )
    }

    override fun onError(e: OneVideoPlaybackException, source: VideoSource?, player: OneVideoPlayer) {
        reef += ReefEvent.ErrorEvent(
            exception = e
        )
    }

    /**
     * Scans the player's tracks starting from the given one, so the starting track is returned if
     * none beats it. A track that is larger in only one dimension still wins, so the result can
     * depend on list order. Example: starting at 640x360 with tracks [1280x720, 854x480], 1280x720
     * replaces the pick and 854x480 is larger in neither dimension, giving 1280x720.
     */
    private fun findBestQuality(player: OneVideoPlayer, track: VideoTrack): ReefContentQuality {
        var bestTrack = track
        // A track larger in either dimension replaces the current pick
        player.videoTracks.forEach { other ->
            if (other.height > bestTrack.height ||
                other.width > bestTrack.width
            ) {
                bestTrack = other
            }
        }
        return PlayerTypes.toReefQuality(PlayerTypes.getQuality(bestTrack.width, bestTrack.height))
    }

    /**
     * Maps each reason to the integer code the Reef event stores, with UNKNOWN as -1. Because this
     * when is an expression, a new DiscontinuityReason constant stops compilation until it gets a
     * code here.
     */
    private fun toReefReason(reason: DiscontinuityReason): Int {
        return when (reason) {
            DiscontinuityReason.AUTO_TRANSITION -> 0
            DiscontinuityReason.SEEK -> 1
            DiscontinuityReason.SEEK_ADJUSTMENT -> 2
            DiscontinuityReason.SKIP -> 3
            DiscontinuityReason.REMOVE -> 4
            DiscontinuityReason.INTERNAL -> 5
            DiscontinuityReason.UNKNOWN -> -1
        }
    }

    override fun onCurrentVideoTrackChanged(player: OneVideoPlayer, track: VideoTrack?) {
        // A null track adds no event at all.
        if (track != null) {
            reef += ReefEvent.TrackChangeEvent(
                bitrate = track.bitrate.toLong(),
                height = track.height,
                duration = player.duration
            )
            // Both qualities go through the same getQuality and toReefQuality mapping, so they can
            // be compared directly.
            val currentQuality: ReefContentQuality = PlayerTypes.toReefQuality(PlayerTypes.getQuality(track.width, track.height))
            val bestQuality: ReefContentQuality = findBestQuality(player, track)
            // The quality change is always reported with reason ACTUAL, paired with the best
            // quality the player offers.
            reef += ReefEvent.PlayerQualityChange(currentQuality, ReefEvent.PlayerQualityChange.Reason.ACTUAL, bestQuality)
        }
    }

    /**
     * Only the position and duration are recorded, not why buffering started.
     */
    override fun onPlayerBuffering(player: OneVideoPlayer) {
        reef += ReefEvent.BufferingEvent(
            positionMillis = player.currentPosition,
            durationMillis = player.duration
        )
    }

    override fun onPlayerReady(player: OneVideoPlayer) {
        reef += ReefEvent.PlayerReadyEvent(
            position = player.currentPosition,
            duration = player.duration
        )
    }
}
