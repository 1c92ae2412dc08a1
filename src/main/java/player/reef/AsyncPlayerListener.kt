/*
 * Relays player callbacks to Reef through ReefEventSender, handing each send to the executor so
 * the callback thread does not wait on Reef. Player values are read on the callback thread and
 * captured in the task; events keep callback order only if the executor runs tasks one at a time.
 */
package player.reef

import com.vk.elsalio.Reef
import one.video.player.OneVideoPlayer
import one.video.player.PlayerListener
import one.video.player.error.OneVideoPlaybackException
import one.video.player.tracks.VideoTrack
import videosource.VideoSource
import videosource.MediaSourceInfo
import java.util.concurrent.ExecutorService

class AsyncPlayerListener(
    reef: Reef,
    private val executor: ExecutorService
) : PlayerListener {

    private val sender = ReefEventSender(reef)

    override fun onError(
        error: OneVideoPlaybackException,
        mediaSource: VideoSource?,
        player: OneVideoPlayer
    ) {
        // The Future from submit is dropped, so a failure inside a task stays in it and is never
        // seen here.
        executor.submit { sender.sendError(error) }
    }

    override fun onProgressUpdate(player: OneVideoPlayer) {
        // Duration and position are snapshotted now because the player may have moved on by the
        // time the task runs.
        val duration = player.duration
        val pos = player.currentPosition
        executor.submit { sender.sendProgressEvent(pos, duration) }
    }

    override fun onDurationUpdate(player: OneVideoPlayer) {
        val duration = player.duration
        val pos = player.currentPosition
        executor.submit { sender.sendDurationEvent(pos, duration) }
    }

    override fun onPositionDiscontinuity(
        player: OneVideoPlayer,
        reason: OneVideoPlayer.DiscontinuityReason,
        oldPosition: MediaSourceInfo,
        newPosition: MediaSourceInfo
    ) {
        val duration = player.duration
        executor.submit { sender.sendDiscontinuity(reason, newPosition, duration) }
    }

    override fun onVideoTrackChanged(
        player: OneVideoPlayer,
        videoTrack: VideoTrack
    ) {
        val track = videoTrack ?: return
        val duration = player.duration
        val tracks = player.videoTracks
        executor.submit { sender.sendTrackChange(track, duration, tracks) }
    }
}
