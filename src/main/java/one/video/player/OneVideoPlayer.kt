/*
 * Player contract shared by the video player implementations: playback state, control calls, track
 * selection, listeners and surface wiring. Track members default to empty lists, null or false, or
 * do nothing, so a player without track support implements only the core members. The nested enums
 * map raw integer codes to named values, with UNKNOWN as the fallback. Listener gives every
 * callback an empty body, so implementers override only the events they need.
 */
package one.video.player

import android.net.Uri
import android.os.Looper
import android.view.Surface
import java.io.IOException
import one.video.player.model.FrameSize
import one.video.player.model.VideoContentType
import one.video.player.model.text.SubtitleRenderItem
import one.video.player.tracks.AudioTrack
import one.video.player.tracks.TextTrack
import one.video.player.tracks.VideoTrack
import one.video.renderer.Renderer
import analytics.Analytics
import video.player.PlayerWrapper
import video.player.PositionSource
import playerapi.FormatWrapper
import videosource.VideoSource
import videoinfo.VideoInfoListener
import videosource.MediaSourceInfo

interface OneVideoPlayer {

    val videoSource: VideoSource
    val audioSource: VideoSource

    /**
     * Integer codes that isEnded and isBuffering compare with ExoPlayer's Player state constants,
     * so implementations must report those same codes.
     */
    val playbackState: Int

    val currentPosition: Long

    val playbackSpeed: Float

    val duration: Long

    val bufferedPosition: Long

    val totalBufferedDuration: Long

    val playWhenReady: Boolean

    val isPrepared: Boolean

    val currentMediaSource: VideoSource?

    val isLoading: Boolean

    val isSeekable: Boolean

    val isLive: Boolean

    /**
     * BaseVideoPlayer's notifier polls this on each tick to detect position changes.
     */
    val positionSource: PositionSource

    var repeatMode: RepeatMode

    /**
     * By default playback starts at position 0 and begins as soon as the player is ready.
     */
    fun play(mediaSource: VideoSource, position: Long = 0, pauseOnReady: Boolean = false)

    val volume: Float

    fun clearSubtitles()

    fun resume()

    fun isPlaying(): Boolean

    fun seek(position: Long)

    /**
     * Change playback position.
     */
    fun seekTo(position: MediaSourceInfo)

    fun stop(reset: Boolean)

    fun pause()

    fun setPlaybackSpeed(speed: Float)

    fun setVolume(volume: Float)

    fun setRenderer(renderer: Renderer)

    fun setFrameSize(frameSize: FrameSize)

    /**
     * Return all supported video tracks.
     *
     * @return list of video tracks.
     */
    val videoTracks: List<VideoTrack>
        get() = emptyList()

    val selectedVideoTrack: VideoTrack?
        get() = null

    /**
     * @param track video track object.
     * @return `true` if video track supported by the player, `false` - otherwise.
     */
    fun isVideoTrackSupported(track: VideoTrack): Boolean = false

    /**
     * @param track text track object.
     * @return `true` if text track supported by the player, `false` - otherwise.
     */
    fun isTextTrackSupported(track: TextTrack): Boolean = false

    /**
     * Empty by default. resetVideoTrack delegates here, so a player that overrides only this also
     * gets resetVideoTrack.
     */
    fun resetTracks() {}

    fun getDefaultVideoTrack(): VideoTrack? = null

    /**
     * Wall-clock start of the current live window in milliseconds; C.TIME_UNSET when unknown.
     */
    fun getWindowStartTime(): Long = com.google.android.exoplayer2.C.TIME_UNSET

    val selectedTextTrack: TextTrack?
        get() = null

    fun clearTracks() {}

    val textTracks: List<TextTrack>
        get() = emptyList()

    /** The video track playing now (the one matching the video size), selected or not. */
    /** True once [release] has run. */
    fun isReleased(): Boolean = false

    /**
     * True only when playbackState equals ExoPlayer's ended state; isBuffering below follows the
     * same convention.
     */
    fun isEnded(): Boolean = playbackState == com.google.android.exoplayer2.Player.STATE_ENDED

    fun isBuffering(): Boolean = playbackState == com.google.android.exoplayer2.Player.STATE_BUFFERING

    /** The error that stopped playback, null while there is none. */
    fun getError(): one.video.player.error.OneVideoPlaybackException? = null

    /** The size of the video being played, null while none is known. */
    fun getVideoSize(): com.google.android.exoplayer2.video.VideoSize? = null

    val currentVideoTrack: VideoTrack?
        get() = null

    /** True for a DASH or HLS source, whose quality the player picks itself unless a track is selected. */
    val isAdaptive: Boolean
        get() = currentMediaSource?.type.let { it == VideoContentType.DASH || it == VideoContentType.HLS }

    /**
     * Empty by default, so callers get no speed list unless a player overrides it.
     */
    val supportedSpeeds: List<Float>
        get() = emptyList()

    /**
     * The default ignores the call, like the other track selectors below, so a selection takes
     * effect only in players that override it.
     */
    fun selectVideoTrack(track: VideoTrack) {}

    /** Drops the video track selection, so the player picks the quality again. */
    fun resetVideoTrack() = resetTracks()

    fun selectTextTrack(track: TextTrack) {}

    fun clearTextTrack() {}

    val audioTracks: List<AudioTrack>
        get() = emptyList()

    val selectedAudioTrack: AudioTrack?
        get() = null

    fun selectAudioTrack(track: AudioTrack) {}

    fun addListener(listener: Listener)

    fun removeListener(listener: Listener)

    fun addSubtitleListener(listener: SubtitleListener)

    fun removeSubtitleListener(listener: SubtitleListener)


    fun addVideoInfoListener(listener: VideoInfoListener)

    fun removeVideoInfoListener(listener: VideoInfoListener)

    fun setAnalytics(analytics: Analytics)


    /**
     * Null detaches the current registry. In BaseVideoPlayer, detaching also clears the surface.
     */
    fun setSurfaceRegistry(registry: SurfaceRegistry?)

    /**
     * BaseVideoPlayer calls these two from its registry listener: clearSurface for null,
     * setSurface for any other surface.
     */
    fun clearSurface()

    fun setSurface(surface: Surface)

    /**
     * BaseVideoPlayer's version detaches the surface registry, marks the player released and
     * releases its notifier.
     */
    fun release()

    fun createMessage(callback: Runnable, looper: Looper): PlayerWrapper

    /** The player's state as the newer TV player observes it. */
    enum class State { IDLE, BUFFERING, PLAYING, PAUSED, ENDED, ERROR }

    enum class DataType(private val value: Int) {
        UNKNOWN(0),
        MEDIA(1),
        MEDIA_INITIALIZATION(2),
        DRM(3),
        MANIFEST(4),
        TIME_SYNCHRONIZATION(5),
        AD(6),
        MEDIA_PROGRESSIVE_LIVE(7),
        /**
         * CUSTOM_BASE matches only the exact code 10000; any code above it falls back to UNKNOWN.
         */
        CUSTOM_BASE(10000);

        companion object {

            /**
             * Looks the code up in valueMap and falls back to UNKNOWN. For example, fromValue(4)
             * gives MANIFEST, while fromValue(9) gives UNKNOWN.
             */
            fun fromValue(value: Int): DataType {
                return valueMap[value] ?: UNKNOWN
            }

            /**
             * Built when the companion is initialized, after all entries exist. If two entries
             * shared a value, only the last would be kept.
             */
            private val valueMap = values().associateBy { obj -> obj.value }
        }
    }

    enum class DiscontinuityReason(private val value: Int) {
        AUTO_TRANSITION(0),
        SEEK(1),
        SEEK_ADJUSTMENT(2),
        SKIP(3),
        REMOVE(4),
        INTERNAL(5),
        UNKNOWN(-1);

        companion object {

            /**
             * fromValue(2) gives SEEK_ADJUSTMENT. An unmapped code such as 7 and the listed -1
             * both give UNKNOWN.
             */
            fun fromValue(value: Int): DiscontinuityReason {
                return valueMap[value] ?: UNKNOWN
            }

            private val valueMap = DiscontinuityReason.values().associateBy { obj -> obj.value }
        }
    }
    /**
     * BaseVideoPlayer's notify methods call these callbacks synchronously, once for each
     * registered listener.
     */
    interface Listener {

        fun onMetadata(player: OneVideoPlayer, key: String, value: String) {}

        fun onError(e: Exception, mediaSource: VideoSource, player: OneVideoPlayer) {}

        fun onPlaybackStarted(player: OneVideoPlayer) {}

        fun onRenderedFirstFrame(player: OneVideoPlayer) {}

        fun onPlaybackPaused(player: OneVideoPlayer) {}

        fun onStateChanged(player: OneVideoPlayer, playWhenReady: Boolean, state: Int) {}

        fun onPlaybackStateChanged(player: OneVideoPlayer, state: Int) {}

        fun onLoadingChanged(player: OneVideoPlayer, isLoading: Boolean) {}

        fun onMutedChanged(player: OneVideoPlayer, muted: Boolean) {}

        fun onTimelineChanged(player: OneVideoPlayer) {}

        fun onPositionUpdated(player: OneVideoPlayer, window: Int, position: Long, bufferedPosition: Long) {}

        fun onStarted(player: OneVideoPlayer) {}

        fun onStopped(player: OneVideoPlayer) {}

        fun onIdle(player: OneVideoPlayer) {}

        fun onPlaybackEnded(player: OneVideoPlayer) {}

        fun onBuffering(player: OneVideoPlayer) {}

        /**
         * BaseVideoPlayer passes its last polled position here, with the notifier tick's duration
         * as bufferedPosition.
         */
        fun onBufferedPositionChanged(player: OneVideoPlayer, position: Long, bufferedPosition: Long) {}

        fun onReady(player: OneVideoPlayer) {}

        fun onSeekCompleted(player: OneVideoPlayer) {}

        fun onVideoTrackChanged(player: OneVideoPlayer, track: VideoTrack) {}

        fun onVideoTrackSelected(player: OneVideoPlayer, track: VideoTrack) {}

        fun onTextTrackChanged(player: OneVideoPlayer, track: TextTrack, selected: Boolean) {}

        fun onDiscontinuity(player: OneVideoPlayer, reason: DiscontinuityReason) {}

        fun onPlayingChanged(player: OneVideoPlayer, isPlaying: Boolean) {}

        fun onContentTypeDetected(player: OneVideoPlayer, event: Long, contentType: VideoContentType) {}

        fun onPlaylistEnded(player: OneVideoPlayer) {}

        fun onLoadError(player: OneVideoPlayer, uri: Uri, ioException: IOException) {}

        fun onLoadCompleted(player: OneVideoPlayer) {}

        fun onMediaLoaded(player: OneVideoPlayer, uri: Uri, loadStartMs: Long, loadEndMs: Long) {}

        /**
         * BaseVideoPlayer fills these from ExoPlayer's VideoSize without conversion.
         */
        fun onVideoSizeChanged(player: OneVideoPlayer, width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {}

        fun onDataLoaded(player: OneVideoPlayer, dataSpecUri: Uri, dataType: DataType, format: FormatWrapper?) {}

        fun onCurrentWindowIndexChanged(player: OneVideoPlayer, windowIndex: Int) {}

        fun onTransferInitializing(player: OneVideoPlayer, isNetwork: Boolean) {}

        fun onTransferStarted(player: OneVideoPlayer, isNetwork: Boolean) {}

        fun onBytesTransferred(player: OneVideoPlayer, isNetwork: Boolean, bytesTransferred: Int) {}

        fun onTransferEnded(player: OneVideoPlayer, isNetwork: Boolean) {}

        fun onStalled(player: OneVideoPlayer) {}

        fun onPlayerEvent(player: OneVideoPlayer, isPlaying: Boolean) {}

        fun onLoadFinished(player: OneVideoPlayer, success: Boolean) {}
    }

    /**
     * Receives the subtitle items to render. Listeners are registered and removed through
     * addSubtitleListener and removeSubtitleListener.
     */
    interface SubtitleListener {

        fun onSubtitles(subtitles: List<SubtitleRenderItem>)
    }
}
