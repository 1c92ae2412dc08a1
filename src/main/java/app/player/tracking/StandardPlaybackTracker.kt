/*
 * Forwards playback events from a OneVideoPlayer to a VideoTracker and a MediaHelper. attach
 * stores the source and file and registers four listeners. start creates the VideoTracker and
 * starts the MediaHelper only when both source and file are present; until then, tracker calls in
 * the listeners do nothing. Position updates flow through reportProgress, reportPosition and
 * trackPlayback, gated by the file's progress flags, the first rendered frame and the playing
 * state. setState supplies the quality used in progress and error reports, and onDestroy stops the
 * helper, removes the listeners and releases the tracker.
 */
package app.player.tracking

import android.content.Context
import com.vk.dto.common.VideoFile
import com.vk.dratavan.VideoTracker
import com.vk.media.player.MediaHelper
import com.vk.media.player.VideoQualityHelper
import com.vk.media.player.video.UrlVideoSource
import com.vk.mediastore.media.exo.datasource.VkHttpCallFactory
import com.vk.tv.features.player.presentation.TvPlayerQualityWrapper
import com.vk.tv.utils.toSeconds
import kotlin.math.max
import kotlin.math.min
import android.net.Uri
import playerapi.FormatWrapper
import one.video.player.OneVideoPlayer
import one.video.player.OneVideoPlayer.DataType
import one.video.player.OneVideoPlayer.DiscontinuityReason
import one.video.player.PlayerListener
import one.video.player.error.OneVideoPlaybackException
import one.video.player.tracks.AudioTrack
import one.video.player.tracks.TextTrack
import one.video.player.tracks.VideoTrack
import videosource.VideoSource
import videosource.MediaSourceInfo
import tuples.PairFactory

class StandardPlaybackTracker(context: Context, private val videoPlayer: OneVideoPlayer) :
    PlaybackTracker {

    private var tracker: VideoTracker? = null
    /**
     * Set true on the first onPlaying after a pause and cleared on pause, so the resume-position
     * check runs once per resume.
     */
    private var firstFrameRendered: Boolean = false
    private var player: UrlVideoSource? = null
    private var videoFile: VideoFile? = null
    /**
     * Set on the first rendered frame and never cleared here. Progress is not sent to the tracker
     * before that frame.
     */
    private var positionReported: Boolean = false
    /**
     * Holds a quality of -1 until setState is called.
     */
    private var playerState: TvPlayerQualityWrapper = TvPlayerQualityWrapper(-1, false)

    /**
     * The same factory is passed to MediaHelper at construction and again to detach in onDestroy.
     */
    private val httpFactory: VkHttpCallFactory = VkHttpCallFactory()
    private val mediaHelper: MediaHelper = MediaHelper(context, httpFactory)

    private val playerListener = object : PlayerListener {
        override fun onPaused(player: OneVideoPlayer) {
            // Reports a stop to the tracker on every pause and clears the flag, so the next
            // onPlaying checks the position again.
            this@StandardPlaybackTracker.tracker?.onStopped()
            mediaHelper.onPaused(player)
            if (firstFrameRendered) {
                firstFrameRendered = false
            }
        }

        override fun onFirstFrameRendered(player: OneVideoPlayer) {
            positionReported = true
        }

        override fun onReady(player: OneVideoPlayer) {
            tracker?.trackReady()
        }

        override fun onBuffering(player: OneVideoPlayer) {
            mediaHelper.onBuffering(player)
            tracker?.trackBuffering()
        }

        override fun onPlaybackEnded(player: OneVideoPlayer) {
            mediaHelper.onItemEnded()
            tracker?.onCompleted()
        }

        override fun onVideoSizeChanged(player: OneVideoPlayer, width: Int, height: Int, unappliedRotation: Int, pixelWidthHeightRatio: Float) {
            // Reports -1 when the player has no current video track.
            tracker?.onBitrateChanged(player.currentVideoTrack?.bitrate ?: -1)
        }

        override fun onPlayerError(e: OneVideoPlaybackException, mediaSource: VideoSource?, player: OneVideoPlayer) {
            // Maps the exception type to the integer code passed to trackError, with 7 for any
            // type not listed.
            val error = when (e.type) {
                OneVideoPlaybackException.Type.UNEXPECTED -> 8
                OneVideoPlaybackException.Type.RENDERER -> 1
                OneVideoPlaybackException.Type.REMOTE -> -1
                else -> 7
            }
            trackError(error, e)
        }

        override fun onPlaying(player: OneVideoPlayer) {
            if (!firstFrameRendered) {
                firstFrameRendered = true
                // A play that begins past 1000 ms counts as resuming from a position. For example,
                // playing from 5000 ms reports a resume, while playing from 0 does not.
                if (player.currentPosition.toInt() > 1000) {
                    tracker?.onResumedFromPosition()
                }
            }
        }

        override fun onPositionDiscontinuity(player: OneVideoPlayer, reason: DiscontinuityReason, oldPosition: MediaSourceInfo, newPosition: MediaSourceInfo) {
            // Seeks pass the new position to the helper, an automatic transition counts as the
            // item ending, and any other reason is ignored.
            if (reason == DiscontinuityReason.SEEK) {
                mediaHelper.onSeek(newPosition.positionMs)
            } else if (reason == DiscontinuityReason.AUTO_TRANSITION) {
                mediaHelper.onItemEnded()
            }
        }

        override fun onVideoTrackChanged(player: OneVideoPlayer, videoTrack: VideoTrack) {
            // Quality is derived from the track's frame size. A track without a frame size causes
            // no update.
            videoTrack.frameSize?.let { frameSize ->
                mediaHelper.onQualityChanged(VideoQualityHelper.getQualityForSize(frameSize.width, frameSize.height))
            }
        }

        override fun onAudioTrackChanged(player: OneVideoPlayer, audioTrack: AudioTrack) {
            if (audioTrack != null) tracker?.trackAudioTrack(audioTrack)
        }

        override fun onTextTrackChanged(player: OneVideoPlayer, textTrack: TextTrack, fromUser: Boolean) {
            if (textTrack != null) {
                // A text track with no language is reported with an empty string.
                tracker?.trackSubtitles(textTrack.language ?: "", fromUser)
                mediaHelper.onTextTrackChanged(textTrack)
            }
        }

        override fun onSpeedChanged(player: OneVideoPlayer, speed: Float) {
            tracker?.trackSpeed(speed)
        }
    }

    private val bufferListener = object : OneVideoPlayer.Listener {
        override fun onBufferedPositionChanged(player: OneVideoPlayer, position: Long, bufferedPosition: Long) {
            tracker?.trackBufferedPosition(bufferedPosition)
        }

        override fun onDataLoaded(player: OneVideoPlayer, dataSpecUri: Uri, dataType: DataType, format: FormatWrapper?) {
            mediaHelper.onDataLoaded(dataSpecUri)
        }
    }

    private val metadataListener = object : OneVideoPlayer.Listener {
        override fun onMetadata(player: OneVideoPlayer, key: String, value: String) {
            mediaHelper.onMetadata(key, value)
        }
    }

    private val progressListener = object : OneVideoPlayer.Listener {
        override fun onPositionUpdated(player: OneVideoPlayer, window: Int, position: Long, bufferedPosition: Long) {
            // Both progress calls are skipped while duration is zero or negative.
            if (player.duration > 0) {
                mediaHelper.onProgress(position)
                reportProgress()
            }
        }
    }

    override fun attach(player: UrlVideoSource?, videoFile: VideoFile?) {
        this.player = player
        this.videoFile = videoFile
        videoPlayer.addListener(playerListener)
        videoPlayer.addListener(progressListener)
        videoPlayer.addListener(bufferListener)
        videoPlayer.addListener(metadataListener)
    }

    override fun start() {
        val currentPlayer = player
        val currentVideoFile = videoFile
        if (currentPlayer != null && currentVideoFile != null) {
            // Without both a source and a file, tracker stays null and the helper is neither
            // attached nor started.
            val videoTracker = VideoTracker(currentVideoFile, null, null, null, null, null, null, null)
            videoTracker.setTrackContext(currentVideoFile.trackContext)
            videoTracker.setPlayerType(VideoTracker.PlayerType.FULLSCREEN)
            currentVideoFile.trackCode?.let { videoTracker.setTrackCode(it) }
            tracker = videoTracker
            // The helper is attached to the player and source before it is started.
            mediaHelper.attach(videoPlayer, currentPlayer)
            mediaHelper.start(currentPlayer)
        }
    }

    override fun setState(state: TvPlayerQualityWrapper) {
        playerState = state
    }

    /**
     * Delegates to the helper, so its value depends on the helper's state after start.
     */
    override val sessionKey: String
        get() = mediaHelper.sessionKey

    private fun reportProgress() {
        // Returns early when there is no file, or when the file hides or disables progress. Files
        // marked playback-only report only while playing; all others report on every update.
        // Negative positions are clamped to 0.
        val file = videoFile ?: return
        val position = toSeconds(videoPlayer.currentPosition.toInt())
        if (file.isProgressHidden || file.progressDisabled) {
            return
        }
        if (file.isProgressPlaybackOnly) {
            if (videoPlayer.isPlaying()) {
                reportPosition(max(0, position))
            }
        } else {
            reportPosition(max(0, position))
        }
    }

    private fun reportPosition(position: Int) {
        if (positionReported) {
            trackPlayback(position)
        }
    }

    private fun trackPlayback(position: Int) {
        val frameSize = videoPlayer.currentVideoTrack?.frameSize
        // Uses the smaller frame side, so 1920×1080 gives 1080, and 0 when there is no frame size.
        val minSize = frameSize?.let { min(it.height, it.width) } ?: 0
        val speed = videoPlayer.playbackSpeed
        // The pair of playback speed and selected text-track language is unpacked into audioVolume
        // and audioSource. These become the third and fifth arguments of reportProgress.
        val (audioVolume, audioSource) = PairFactory.of(speed, videoPlayer.selectedTextTrack?.language)
        tracker?.reportProgress(position, videoPlayer.volume, audioVolume, false, audioSource, playerState.quality, minSize)
    }

    private fun trackError(errorCode: Int, error: Throwable?) {
        // Passes the current frame height, or 0 without a track, together with the quality last
        // given to setState.
        tracker?.trackError(errorCode, player, playerState.quality, videoPlayer.currentVideoTrack?.frameSize?.height ?: 0, error, true)
    }

    /**
     * The helper is stopped and detached before the listeners are removed, in the reverse of their
     * attach order. Only then are the tracker released and the source and file cleared.
     */
    override fun onDestroy() {
        mediaHelper.stop()
        mediaHelper.detach(videoPlayer, httpFactory)
        videoPlayer.removeListener(metadataListener)
        videoPlayer.removeListener(bufferListener)
        videoPlayer.removeListener(progressListener)
        videoPlayer.removeListener(playerListener)
        tracker?.release()
        player = null
        videoFile = null
    }
}
