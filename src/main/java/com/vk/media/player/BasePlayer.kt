/*
 * Wraps one OneVideoPlayer, which is built lazily by obtainPlayer when prepare, setRepeatCount or
 * a non-null setFrameSize first needs it. Most other calls do nothing while no player exists. The
 * class keeps its own state besides the player: the source, volume and mute, the started flag, the
 * subtitle listener and the last video size. prepare applies that state to the player. release
 * frees the player but keeps the source, volume and subtitle listener, so a later prepare builds a
 * fresh player with them. Callbacks from OneVideoPlayer are forwarded to listener with this
 * wrapper as the player argument.
 */
package com.vk.media.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.Player
import com.vk.dratavan.api.ui.VideoTextureView
import com.vk.media.player.video.AdVideoSource
import com.vk.media.player.video.BaseVideoSource
import com.vk.media.player.video.FitResizeAnimator
import one.video.cache.VideoCacheManager
import one.video.player.OneVideoPlayer
import one.video.player.RepeatMode
import one.video.player.model.FrameSize
import one.video.player.tracks.TextTrack
import one.video.player.tracks.VideoTrack
import video.player.PlayerBuilder
import videoconfig.VideoRenderConfig
import videosource.VideoSource

/**
 * A pooled player over one OneVideoPlayer, built on first use. Subclasses decide how a
 * VideoTextureView feeds the player's output.
 */
abstract class BasePlayer(
    protected val context: Context,
    private val cacheManager: VideoCacheManager
) : AbstractVideoPlayer() {

    protected val handler = Handler(Looper.getMainLooper())

    protected val renderSettings = VideoRenderConfig()

    /**
     * Null until obtainPlayer builds it and again after release. Only this class assigns it.
     */
    protected var player: OneVideoPlayer? = null
        private set

    override var listener: PlayerEventListener? = null

    /**
     * Kept apart from the player so it can be added to a player built later (attachPlayer) and
     * removed on swap or release.
     */
    private var subtitleListener: OneVideoPlayer.SubtitleListener? = null
    private var source: BaseVideoSource? = null
    /**
     * Defaults to true, so prepare starts playback unless setAutoPlay(false) was called first.
     */
    private var autoPlay = true
    /**
     * Stored apart from volume, so unmuting restores the last volume set.
     */
    private var muted = false
    /**
     * Set from the calls made on this class, not from player state. prepare sets it to autoPlay,
     * startPlayback sets it true, and stop, pause and release set it false.
     */
    private var started = false
    /**
     * Zero until the first onVideoSizeChanged. A zero side makes aspectRatio report 0.
     */
    private var videoWidth = 0
    private var videoHeight = 0

    protected val videoSource: BaseVideoSource?
        get() = source

    abstract fun isCurrentView(view: VideoTextureView?): Boolean

    open fun setView(view: VideoTextureView?) {}

    /**
     * Called once, when the OneVideoPlayer has been built.
     */
    open fun attachPlayer(player: OneVideoPlayer) {
        // An override that does not call super leaves the player without this listener, so no
        // playback events reach listener.
        player.addListener(this)
        subtitleListener?.let(player::addSubtitleListener)
    }

    /**
     * Listeners are removed before release, so the released player calls nothing back into this
     * object.
     */
    open fun release() {
        player?.let {
            it.removeListener(this)
            subtitleListener?.let(it::removeSubtitleListener)
            it.release()
        }
        player = null
        started = false
    }

    /**
     * The new player is stored before attachPlayer runs, so an override already sees player set.
     * Each build is counted in playerCount.
     */
    private fun obtainPlayer(): OneVideoPlayer =
        player ?: PlayerBuilder(context).setCache(cacheManager).buildDefault().also {
            player = it
            playerCount.incrementAndGet()
            attachPlayer(it)
        }

    /**
     * Plays the current source again from the current position, so that a new output is drawn
     * into.
     */
    protected fun refreshPlayback() {
        val current = source ?: return
        val oneVideoPlayer = player ?: return
        // Restarts from currentPosition. The last argument is negated the same way prepare negates
        // autoPlay, so a player set to play when ready keeps playing.
        oneVideoPlayer.play(current.createSource(), oneVideoPlayer.currentPosition, !oneVideoPlayer.playWhenReady)
    }

    protected fun attachTextureView(view: VideoTextureView) {
        PlayerManagerHolder.playerManager.bindView(view, this)
    }

    /**
     * The player stops drawing into the view's surfaces.
     */
    protected fun releaseTextureView(view: VideoTextureView) {
        // The view argument is not used: the player's whole surface registry is cleared.
        player?.setSurfaceRegistry(null)
    }

    override val position: Long
        get() = player?.currentPosition ?: 0L

    /**
     * Width over height, e.g. 1920x1080 gives about 1.78.
     */
    override val aspectRatio: Float
        get() = if (videoWidth == 0 || videoHeight == 0) 0f else videoWidth / videoHeight.toFloat()

    override val trackInfo: VideoTrack?
        get() = player?.selectedVideoTrack

    override val trackSelection: TextTrack?
        get() = player?.selectedTextTrack

    override val duration: Long
        get() = player?.duration ?: 0L

    override val transform: BaseVideoSource?
        get() = source

    override var volume: Float = 1f
        set(value) {
            field = value
            if (!muted) player?.setVolume(value)
        }

    override val resizeListener: FitResizeAnimator?
        get() = null

    override val isReady: Boolean
        get() = player?.playbackState == Player.STATE_READY

    override val isPlaying: Boolean
        get() = player?.isPlaying() == true

    override val isPrepared: Boolean
        get() = player?.isPrepared == true

    override val isEnded: Boolean
        get() = player?.playbackState == Player.STATE_ENDED

    /**
     * True for both ONCE and ALWAYS.
     */
    override val isLooping: Boolean
        get() = player?.repeatMode?.let { it != RepeatMode.OFF } == true

    override val isBuffering: Boolean
        get() = player?.playbackState == Player.STATE_BUFFERING

    override val isStarted: Boolean
        get() = started

    override val bufferPercent: Int
        get() {
            val total = duration
            // E.g. duration 200000 and buffered 50000 gives 25. The result is clamped to 0..100
            // and is 0 when the duration is unknown.
            return if (total <= 0L) 0 else ((player?.bufferedPosition ?: 0L) * 100 / total).toInt().coerceIn(0, 100)
        }

    override fun setMuted(mute: Boolean) {
        muted = mute
        // Volume is kept while muted, so unmuting restores it. The volume setter only reaches the
        // player when not muted.
        player?.setVolume(if (mute) 0f else volume)
    }

    /**
     * 0 plays once, a negative count repeats for ever, anything else repeats once more.
     */
    override fun setRepeatCount(count: Int) {
        // Builds the player if needed. E.g. a count of 3 maps to ONCE, the same as 1.
        obtainPlayer().repeatMode = when {
            count == 0 -> RepeatMode.OFF
            count < 0 -> RepeatMode.ALWAYS
            else -> RepeatMode.ONCE
        }
    }

    override fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    /**
     * Loads the current source; without one nothing happens.
     */
    override fun prepare() {
        val current = source ?: return
        val oneVideoPlayer = obtainPlayer()
        oneVideoPlayer.setVolume(if (muted) 0f else volume)
        // Only an AdVideoSource resumes from its own position. Every other source starts at 0.
        val start = (current as? AdVideoSource)?.position ?: 0L
        oneVideoPlayer.play(current.createSource(), start, !autoPlay)
        // Mirrors the play call: started is true only if playback was asked to begin.
        started = autoPlay
    }

    override fun releaseSurface() {
        player?.clearSurface()
    }

    override fun hasTextureView(view: VideoTextureView): Boolean = isCurrentView(view)

    override fun clearTextureView() {
        setView(null)
    }

    override fun setTextureView(view: VideoTextureView?) {
        setView(view)
    }

    override fun setFrameSize(frameSize: FrameSize?) {
        // A null frame size is ignored and does not build a player.
        frameSize?.let { obtainPlayer().setFrameSize(it) }
    }

    override fun setListener(listener: OneVideoPlayer.SubtitleListener?) {
        // With no player yet, the new listener is only stored, and attachPlayer adds it once a
        // player is built.
        subtitleListener?.let { player?.removeSubtitleListener(it) }
        subtitleListener = listener
        listener?.let { player?.addSubtitleListener(it) }
    }

    override fun seekTo(position: Long) {
        player?.seek(position)
    }

    override fun startPlayback() {
        // Set even when no player exists, in which case nothing plays.
        started = true
        player?.resume()
    }

    override fun stop() {
        started = false
        player?.stop(false)
    }

    override fun setPlaybackSpeed(speed: Float) {
        player?.setPlaybackSpeed(speed)
    }

    override fun getPlaybackSpeed(): Float = player?.playbackSpeed ?: 1f

    override fun getOneVideoPlayer(): OneVideoPlayer? = player

    override fun setAudioSession(sessionId: Int) {}

    override fun pause(paused: Boolean) {
        started = false
        player?.pause()
    }

    override fun setSourceTransform(transform: BaseVideoSource?) {
        source = transform
    }

    override fun setTargetTransform(transform: BaseVideoSource) {
        // Replaces the source and loads it at once, building the player if needed.
        setSourceTransform(transform)
        prepare()
    }

    override fun onReady(player: OneVideoPlayer) {
        listener?.onPrepared(this)
    }

    override fun onPlaybackEnded(player: OneVideoPlayer) {
        listener?.onPlaybackEnded(this)
    }

    override fun onBuffering(player: OneVideoPlayer) {
        listener?.onBufferingStarted(this)
    }

    override fun onRenderedFirstFrame(player: OneVideoPlayer) {
        listener?.onRenderedFirstFrame(this)
    }

    override fun onPlaybackStateChanged(player: OneVideoPlayer, state: Int) {
        listener?.onPlaybackStateChanged(this, state)
    }

    override fun onDiscontinuity(player: OneVideoPlayer, reason: OneVideoPlayer.DiscontinuityReason) {
        listener?.onPositionDiscontinuity(this, reason)
    }

    /**
     * The window index is not passed on. Only position and buffered position reach listener.
     */
    override fun onPositionUpdated(player: OneVideoPlayer, window: Int, position: Long, bufferedPosition: Long) {
        listener?.onBufferedPosition(this, position, bufferedPosition)
    }

    override fun onTextTrackChanged(player: OneVideoPlayer, track: TextTrack, selected: Boolean) {
        listener?.onTracksChanged(this, track, selected)
    }

    override fun onVideoSizeChanged(player: OneVideoPlayer, width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        // Stored before notifying, so a listener reading aspectRatio in its callback sees the new
        // size.
        videoWidth = width
        videoHeight = height
        listener?.onVideoSizeChanged(this, width, height)
    }

    override fun onError(e: Exception, mediaSource: VideoSource, player: OneVideoPlayer) {
        // The error code is always 0, and the failing mediaSource is not passed on.
        listener?.onError(this, 0, e)
    }
}
