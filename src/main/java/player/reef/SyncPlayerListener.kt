/*
 * Relays player callbacks to Reef through ReefEventSender on the calling thread, so each callback
 * waits until its events are sent. Position and duration are read from the player at the moment of
 * the callback.
 */
package player.reef

import com.vk.elsalio.Reef
import one.video.player.OneVideoPlayer
import one.video.player.PlayerListener
import one.video.player.error.OneVideoPlaybackException
import one.video.player.tracks.VideoTrack
import videosource.VideoSource
import videosource.MediaSourceInfo

class SyncPlayerListener(reef: Reef) : PlayerListener {
    private val sender = ReefEventSender(reef)

    override fun onError(
        error: OneVideoPlaybackException,
        mediaSource: VideoSource?,
        player: OneVideoPlayer
    ) = sender.sendError(error)

    override fun onProgressUpdate(player: OneVideoPlayer) {
        val pos = player.currentPosition
        val duration = player.duration
        return sender.sendProgressEvent(pos, duration)
    }

    override fun onDurationUpdate(player: OneVideoPlayer) {
        val pos = player.currentPosition
        val duration = player.duration
        return sender.sendDurationEvent(pos, duration)
    }

    override fun onPositionDiscontinuity(
        player: OneVideoPlayer,
        reason: OneVideoPlayer.DiscontinuityReason,
        oldPosition: MediaSourceInfo,
        newPosition: MediaSourceInfo
    ) {
        // Only the new position is sent; the sender adds a SeekEvent when the reason is SEEK.
        sender.sendDiscontinuity(reason, newPosition, player.duration)
    }

    override fun onVideoTrackChanged(
        player: OneVideoPlayer,
        videoTrack: VideoTrack
    ) {
        // Passes the player's track list so the sender can report both the switched-to quality and
        // the one selectQuality picks from the list.
        sender.sendTrackChange(videoTrack, player.duration, player.videoTracks)
    }
}
