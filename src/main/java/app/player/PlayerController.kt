/*
 * Adapts a remote player, obtained from TextFormatter.getPlayer(), to the VideoPlayer interface.
 * setTargetTransform stores the source and derives a ScopeItemBinder and an index from it when it
 * is a ResourceVideoSource. setAutoPlay then either loads that binder, resumes, or loads at the
 * source's start position. The nested PlayerEventListener, registered in init, receives remote
 * state callbacks and rewrites the preparing, loaded and sourceId flags that isStarted, isReady
 * and progress forwarding read. setTargetTransform must come before setAutoPlay, or setAutoPlay
 * returns early with no pending source.
 */
package app.player

import com.vk.dratavan.api.ui.VideoTextureView
import com.vk.media.player.PlayerEventListener as MediaPlayerEventListener
import com.vk.media.player.video.FitResizeAnimator
import com.vk.media.player.video.BaseVideoSource
import com.vk.media.player.video.ResourceVideoSource
import com.vk.media.player.video.VideoPlayer
import media.ScopeItemBinder
import one.video.player.OneVideoPlayer
import one.video.player.model.FrameSize
import one.video.player.tracks.TextTrack
import one.video.player.tracks.VideoTrack
import org.json.JSONObject
import playback.PositionProvider
import progress.ProgressListener
import remote.RemotePlayer
import status.PlayerStateCallback

class PlayerController :
    VideoPlayer {
    /**
     * Registered with TextFormatter in init; it holds a back-reference and writes this
     * controller's private fields directly.
     */
    private val eventListener: PlayerEventListener

    /**
     * Attached to the player on each onPlaying and detached on onIdle.
     */
    private val progressListener: ProgressListener

    /**
     * Exposed as transform; it supplies the content id, the fallback duration and the start
     * position whenever it is a ResourceVideoSource.
     */
    private var mediaSource: BaseVideoSource? = null
    private var volumeLevel = 0f
    private var resizeAnimator: FitResizeAnimator? = null
        get() = field
        set(value) {
            field = value
        }
    override var listener: MediaPlayerEventListener? = null
    private var player: RemotePlayer? = null
    private var playbackRate = 0f
    private var looping = false
    private var autoPlay = false
    /**
     * Set when player.pause() returns false; onPlaying replays pause(false) once and clears it,
     * and setAutoPlay and loadSource also clear it.
     */
    private var pendingAutoPlay = false
    /**
     * Starts at BUFFER_INVALID (-2) and is reported as bufferPercent; only a ResourceVideoSource
     * given to setTargetTransform replaces it.
     */
    private var index = 0

    override var position: Long = 0
        private set
    /**
     * Content id parsed from remote status JSON; onLoading sets it to null.
     */
    private var sourceId: String? = null
    private var loaded = false
    /**
     * True between onLoading or onBuffering and the next playing, idle, paused, status or
     * disconnect callback; read back as isStarted.
     */
    private var preparing = false
    /**
     * Stays null when the source is not a ResourceVideoSource or has no remote media info, in
     * which case setAutoPlay does nothing.
     */
    private var pendingSource: ScopeItemBinder? = null

    /**
     * Both listener vals must be assigned here; progressListener is built before eventListener is
     * registered with TextFormatter.
     */
    init {
        index = BUFFER_INVALID
        volumeLevel = 1f
        playbackRate = 1f
        autoPlay = true
        player = TextFormatter.getPlayer()
        progressListener = object : ProgressListener {
            override fun onProgressUpdated(
                positionMs: Long,
                durationMs: Long,
            ) {
                // Progress is only reported for the source this controller is playing
                if (isSameSource() && isReady) {
                    // Besides this line, position is only reset to 0 by resetState and
                    // onBuffering.
                    position = positionMs
                    listener?.onBufferedPosition(
                        this@PlayerController,
                        positionMs,
                        durationMs,
                    )
                }
            }
        }
        eventListener = PlayerEventListener(this)
        TextFormatter.addListener(eventListener)
    }

    override val transform: BaseVideoSource?
        get() = mediaSource

    override fun prepare() {
    }

    override fun setAudioSession(id: Int) {
    }

    override val isPlaying: Boolean
        get() = false

    override fun releaseSurface() {
    }

    override val trackInfo: VideoTrack?
        get() = null

    override val resizeListener: FitResizeAnimator?
        get() = resizeAnimator

    override fun setMuted(mute: Boolean) {}

    override fun setTextureView(totalDuration: VideoTextureView?) {}

    override fun clearTextureView() {}

    override val aspectRatio: Float
        get() = volumeLevel

    override fun setListener(listener: one.video.player.OneVideoPlayer.SubtitleListener?) {}

    override val isPrepared: Boolean
        get() = player?.isPrepared() == true

    override var volume: Float
        get() = volumeLevel
        set(volume) {
            volumeLevel = volume
        }

    override val isBuffering: Boolean
        get() = player?.isBuffering() == true

    /**
     * With preparing true and a pending source, seekTo(0) reloads it from zero via loadSource;
     * seekTo(5000), or any seek while not preparing, goes to the player.
     */
    override fun seekTo(positionMs: Long) {
        // Seeking back to the start while loading reloads the pending source
        if (isStarted && positionMs == 0L) {
            pendingSource?.let(::loadSource)
        } else {
            player?.seekTo(positionMs)
        }
    }

    override fun setPlaybackSpeed(speed: Float) {
        playbackRate = speed
    }

    override fun getPlaybackSpeed(): Float = playbackRate

    override val isLooping: Boolean
        get() = autoPlay

    override val isStarted: Boolean
        get() = preparing

    override val bufferPercent: Int
        get() = index

    override fun setFrameSize(size: FrameSize?) {
    }

    /**
     * If the player is null, null == false is false, so no retry is flagged.
     */
    override fun pause(paused: Boolean) {
        // A pause that could not be applied yet is retried once playback starts
        if (player?.pause() == false) {
            pendingAutoPlay = true
        }
    }

    /**
     * The source is stored first so later reads of transform see it; pendingSource is replaced
     * even when the result is null, while the index keeps its old value for non-resource sources.
     */
    override fun setTargetTransform(integer: BaseVideoSource) {
        setSourceTransform(integer)
        pendingSource = createSourceInfo(integer)
        getPlayerIndex(integer)?.let(::setIndex)
    }

    override val isReady: Boolean
        get() = loaded

    override fun setRepeatCount(repeatCount: Int) {
    }

    override fun hasTextureView(totalDuration: VideoTextureView): Boolean = false

    override val trackSelection: TextTrack?
        get() = null

    override fun setSourceTransform(integer: BaseVideoSource?) {
        mediaSource = integer
    }

    override fun startPlayback() {
    }

    override val isEnded: Boolean
        get() = looping

    /**
     * The parameter shadows the autoPlay field. With autoPlay false, preparing false and a
     * matching remote content id, the player just resumes; with a different id, state is reset and
     * the binder is loaded at the source's start position.
     */
    override fun setAutoPlay(autoPlay: Boolean) {
        clearPendingAutoPlay()
        val currentSource = pendingSource ?: return
        when {
            autoPlay || isStarted -> loadSource(currentSource)
            isSameSource() -> player?.play()
            else -> {
                resetState()
                player?.load(
                    currentSource,
                    object : PositionProvider {
                        override fun getStartPosition(): Long = readPlayerPosition()
                    },
                )
            }
        }
    }

    /**
     * Falls back from the remote duration to the resource source's duration, then to 0.
     */
    override val duration: Long
        get() = player?.getDuration() ?: (transform as? ResourceVideoSource)?.getDuration() ?: 0L

    override fun stop() {
    }

    private fun startProgressUpdates() {
        player?.addProgressListener(progressListener, 100)
    }

    fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }

    private fun removeProgressListener() {
        player?.removeProgressListener(progressListener)
    }

    fun setIndex(index: Int) {
        this.index = index
    }

    fun setAutoPlay2(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    /**
     * Run before every load so stale loaded, position and autoPlay values are not carried into the
     * new source.
     */
    private fun resetState() {
        preparing = false
        setAutoPlay2(false)
        setLoaded(false)
        position = 0L
    }

    /**
     * Always starts the new load at position 0 through ZERO_POSITION_PROVIDER.
     */
    private fun loadSource(value: ScopeItemBinder) {
        clearPendingAutoPlay()
        resetState()
        player?.load(value, ZERO_POSITION_PROVIDER)
    }

    private fun clearPendingAutoPlay() {
        pendingAutoPlay = false
    }

    /**
     * When transform is not a ResourceVideoSource, the right side is null, so this is true exactly
     * when sourceId is also null, as it is after onLoading.
     */
    private fun isSameSource(): Boolean =
        sourceId == (transform as? ResourceVideoSource)?.getContentId()

    private fun updateSourceFromJson(status: JSONObject) {
        sourceId = TextFormatter.parseContentId(status)
    }

    private fun getPlayerIndex(totalDuration: BaseVideoSource): Int? =
        (totalDuration as? ResourceVideoSource)?.getIndex()

    private fun readPlayerPosition(): Long =
        (transform as? ResourceVideoSource)?.getStartPosition() ?: 0L

    /**
     * Copies the eight remote media info fields into the binder in constructor order.
     */
    private fun createSourceInfo(totalDuration: BaseVideoSource): ScopeItemBinder? =
        (totalDuration as? ResourceVideoSource)?.getRemoteMediaInfo()?.let {
            ScopeItemBinder(
                it.getUrl(),
                it.getTitle(),
                it.getSubtitle(),
                it.getImageUrl(),
                it.getDuration(),
                it.getMimeType(),
                it.getContentId(),
                it.getCustomData(),
            )
        }

    private companion object {
        private const val BUFFER_INVALID = -2
        private val ZERO_POSITION_PROVIDER =
            object : PositionProvider {
                override fun getStartPosition(): Long = 0L
            }
    }

    /**
     * Each callback mutates owner state directly, so the order of assignments inside each one
     * decides what listeners observe.
     */
    class PlayerEventListener(
        private val owner: PlayerController,
    ) : PlayerStateCallback() {
        override fun onLoading() {
            owner.preparing = true
            owner.setLoaded(false)
            owner.sourceId = null
        }

        /**
         * loaded becomes true before the listener is notified and before any pending pause is
         * replayed, so progress forwarding can resume right away.
         */
        override fun onPlaying(preparations: JSONObject) {
            owner.updateSourceFromJson(preparations)
            owner.startProgressUpdates()
            owner.setLoaded(true)
            owner.preparing = false
            owner.listener?.onPlaybackEnded(owner)
            if (owner.pendingAutoPlay) {
                owner.pause(false)
                owner.pendingAutoPlay = false
            }
        }

        /**
         * Stops progress forwarding without clearing loaded or position.
         */
        override fun onIdle(preparations: JSONObject) {
            owner.updateSourceFromJson(preparations)
            owner.removeProgressListener()
            owner.preparing = false
            owner.listener?.onRenderedFirstFrame(owner)
        }

        /**
         * Leaves sourceId, loaded and position as they were.
         */
        override fun onDisconnected() {
            owner.preparing = false
        }

        /**
         * Sets preparing back to true, so isStarted holds and a later seekTo(0) reloads the
         * pending source.
         */
        override fun onBuffering(preparations: JSONObject) {
            owner.updateSourceFromJson(preparations)
            owner.listener?.onReleased()
            owner.position = 0L
            owner.preparing = true
            owner.setLoaded(false)
        }

        override fun onPaused(preparations: JSONObject) {
            owner.updateSourceFromJson(preparations)
            owner.preparing = false
        }

        override fun onStatusUpdated(preparations: JSONObject) {
            owner.updateSourceFromJson(preparations)
            owner.preparing = false
        }
    }
}
