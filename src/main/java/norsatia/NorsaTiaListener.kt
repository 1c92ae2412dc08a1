/*
 * Turns video player callbacks, HTTP response callbacks and explicit report calls into Reef
 * events, each passed through dispatchEvent to the Reef given at construction, and forwards
 * release to that Reef. Most methods are stateless one-to-one mappings that read position and
 * duration from the player at the moment of the callback. The one piece of shared state is
 * startPosition, which lets reportStartPosition send at most one StartPositionEvent per content.
 * startContent and reportReset set it back to -1, so the next reported start position is sent
 * again.
 */
package norsatia

import android.net.Uri

import com.google.android.exoplayer2.Timeline
import com.vk.media.player.PlayerTypes
import com.vk.mediastore.media.exo.datasource.VkHttpCallFactory
import com.vk.elsalio.Reef
import com.vk.elsalio.ReefEvent
import com.vk.elsalio.dto.ReefContentQuality
import com.vk.elsalio.dto.ReefContentType

import metrics.PlayerInfo
import one.video.player.OneVideoPlayer
import one.video.player.tracks.VideoTrack

import videosource.VideoSource

/**
 * Forwards player and network callbacks to Reef as events.
 */
class NorsaTiaListener(private val reef: Reef) : VkHttpCallFactory.ResponseCallback, OneVideoPlayer.Listener {

    private val eventTracker = Timeline.Window()
    /**
     * -1 means no start position has been reported for the current content yet; any other value is
     * the position that was already sent.
     */
    private var startPosition = -1L

    fun reportCompletion() {
        reef.dispatchEvent(ReefEvent.ContentCompletedEvent())
    }

    fun reportProgress(bytesTransferred: Int) {
        reef.dispatchEvent(ReefEvent.TrafficEvent(bytesTransferred.toLong()))
    }

    fun reportStartPosition(position: Long) {
        // Only the first call after construction, startContent or reportReset is dispatched: after
        // reportStartPosition(5000), a call with 8000 sends nothing.
        if (startPosition != -1L) return
        startPosition = position
        reef.dispatchEvent(ReefEvent.StartPositionEvent(position))
    }

    fun reportBufferProgress(position: Long, duration: Long) {
        reef.dispatchEvent(
            ReefEvent.BufferProgressEvent(
                position = position,
                duration = duration
            )
        )
    }

    /**
     * Quality chosen through this call is always tagged with reason MANUAL, unlike the ACTUAL tag
     * used when the player switches tracks and the AUTO tag sent by startContent.
     */
    fun reportQualityChange(quality: ReefContentQuality) {
        reef.dispatchEvent(
            ReefEvent.PlayerQualityChange(
                quality,
                ReefEvent.PlayerQualityChange.Reason.MANUAL
            )
        )
    }

    fun startContent(contentId: String, url: String, isLive: Boolean, isClip: Boolean) {
        // The branches are checked in order, so live wins over clip: with isLive and isClip both
        // true the type is LIVE, and only when both are false is it VIDEO.
        val type = when {
            isLive -> ReefContentType.LIVE
            isClip -> ReefContentType.CLIP
            else -> ReefContentType.VIDEO
        }
        reef.dispatchEvent(
            ReefEvent.ContentStartedEvent(
                contentType = type,
                contentId = contentId,
                url = Uri.parse(url)
            )
        )
        // set initial autoselected quality
        reef.dispatchEvent(
            ReefEvent.PlayerQualityChange(
                ReefContentQuality.AUTO,
                ReefEvent.PlayerQualityChange.Reason.AUTO
            )
        )
        // Cleared after both events, so a start position reported for the new content is
        // dispatched even if one was already sent for the previous content.
        startPosition = -1
    }

    fun reportPrepared() {
        reef.dispatchEvent(ReefEvent.ContentPreparedEvent())
    }

    fun reportSourceChange(url: Uri) {
        reef.dispatchEvent(
            ReefEvent.ContentLoadedEvent(url = url)
        )
    }

    fun reportPlayRequest() {
        reef.pause()
    }

    fun reportStopRequest() {
        reef.start()
    }

    fun reportSeekRequest() {
        reef.setup()
    }

    fun reportRelease() {
        reef.release()
    }

    fun reportReset() {
        reef.dispatchEvent(ReefEvent.ContentResetEvent())
        startPosition = -1
    }

    fun reportPositionUpdate(position: Long, duration: Long) {
        val player = ReefEvent.PlaybackPositionEvent(position = position, duration = duration)
        reef.dispatchEvent(player)
    }

    override fun onBufferedPositionChanged(player: OneVideoPlayer, position: Long, bufferedPosition: Long) {
        reef.dispatchEvent(
            ReefEvent.PositionUpdateEvent(
                positionMillis = player.currentPosition,
                durationMillis = player.duration
            )
        )
    }

    override fun onPlaybackStarted(player: OneVideoPlayer) {
        reef.dispatchEvent(
            ReefEvent.PlaybackStartedEvent(
                positionMillis = player.currentPosition,
                durationMillis = player.duration,
            )
        )
    }

    override fun onVideoTrackChanged(player: OneVideoPlayer, videoTrack: VideoTrack) {
        reef.dispatchEvent(
            ReefEvent.ContentDeliveredEvent(
                contentId = videoTrack.id,
                contentType = videoTrack.format.height,
                duration = player.duration
            )
        )

        // The track's width and height go through PlayerTypes twice, first mapped to a player
        // quality and then converted to a ReefContentQuality, which is dispatched with reason
        // ACTUAL.
        val quality = PlayerTypes.getQuality(videoTrack.format.width, videoTrack.format.height)
            .let { PlayerTypes.toReefQuality(it) }

        reef.dispatchEvent(
            ReefEvent.PlayerQualityChange(
                quality,
                ReefEvent.PlayerQualityChange.Reason.ACTUAL
            )
        )
    }

    override fun onPositionUpdated(player: OneVideoPlayer, state: Int, loaded: Long, total: Long) {
        reef.dispatchEvent(
            ReefEvent.LoadProgressEvent(
                positionMillis = player.currentPosition,
                loadedPercentage = state,
                playbackPositionMillis = loaded,
                contentDurationMillis = total
            )
        )
    }

    override fun onDiscontinuity(player: OneVideoPlayer, reason: OneVideoPlayer.DiscontinuityReason) {
        // The player reason is matched to a Reef reason by enum constant name, so every player
        // reason needs a Reef constant with the same name; valueOf throws IllegalArgumentException
        // when a name has no match.
        val code = ReefEvent.DiscontinuityEvent.Reason.valueOf(reason.name)
        reef.dispatchEvent(
            ReefEvent.DiscontinuityEvent(
                code,
                player.currentPosition,
                player.duration
            )
        )
    }

    override fun onReady(player: OneVideoPlayer) {
        reef.dispatchEvent(
            ReefEvent.PlayerReadyEvent(
                position = player.currentPosition,
                duration = player.duration
            )
        )
    }

    override fun onError(e: Exception, dataSpec: VideoSource, player: OneVideoPlayer) {
        reef.dispatchEvent(ReefEvent.ErrorEvent(e))
    }

    /**
     * Maps each player reason to a fixed integer code from the companion constants, with UNKNOWN
     * mapped to -1; because the when lists every reason, it needs no else branch.
     */
    fun toDiscontinuityCode(reason: OneVideoPlayer.DiscontinuityReason): Int = when (reason) {
        OneVideoPlayer.DiscontinuityReason.SEEK -> DISCONTINUITY_REASON_SEEK
        OneVideoPlayer.DiscontinuityReason.AUTO_TRANSITION -> DISCONTINUITY_REASON_AUTO_TRANSITION
        OneVideoPlayer.DiscontinuityReason.REMOVE -> DISCONTINUITY_REASON_REMOVE
        OneVideoPlayer.DiscontinuityReason.SKIP -> DISCONTINUITY_REASON_SKIP
        OneVideoPlayer.DiscontinuityReason.SEEK_ADJUSTMENT -> DISCONTINUITY_REASON_SEEK_ADJUSTMENT
        OneVideoPlayer.DiscontinuityReason.INTERNAL -> DISCONTINUITY_REASON_INTERNAL
        OneVideoPlayer.DiscontinuityReason.UNKNOWN -> -1
    }

    override fun onResponse(player: PlayerInfo, loadState: Int) {
        // The response details are converted into a PlayerSnapshot by PlayerStateMapper before
        // dispatch, with loadState carried in as its first value.
        reef.dispatchEvent(
            ReefEvent.ResponseEvent(
                PlayerStateMapper.toPlayerState(
                    player,
                    loadState
                )
            )
        )
    }

    companion object {
        private const val DISCONTINUITY_REASON_AUTO_TRANSITION = 0
        private const val DISCONTINUITY_REASON_SEEK = 1
        private const val DISCONTINUITY_REASON_SEEK_ADJUSTMENT = 2
        private const val DISCONTINUITY_REASON_SKIP = 3
        private const val DISCONTINUITY_REASON_REMOVE = 4
        private const val DISCONTINUITY_REASON_INTERNAL = 5
    }
}
