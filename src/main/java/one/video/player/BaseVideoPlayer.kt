/*
 * Shared base for video players: it keeps listener sets, the current playlist, analytics and the
 * surface registry, and turns player events into listener callbacks. play wraps a single source
 * into a TrackSet and routes it through applyPlaylist. applyPlaylist either builds a new queue
 * through the timeline factory and hands it to onPlaylistChanged, or seeks and pauses or resumes
 * in place. A Notifier, created with the constructing thread's looper, polls positionSource and
 * reports position changes. Registry surface changes go to setSurface or clearSurface. release
 * detaches the registry, removes the position listener and releases the notifier.
 */
package one.video.player

import android.os.Looper
import android.view.Surface
import java.util.concurrent.CopyOnWriteArraySet
import app.errors.NetworkConfig
import timing.Notifier
import analytics.Analytics
import one.video.renderer.RenderThread
import com.google.android.exoplayer2.video.VideoSize
import videosource.VideoSource
import videosource.MediaSourceInfo
import videosource.TrackSet

abstract class BaseVideoPlayer : OneVideoPlayer {

    private val tag = "BaseVideoPlayer"
    /**
     * Obtained once. getTimeline is open so subclasses can supply another factory, and
     * applyPlaylist builds queues through getTimeline.
     */
    private val timeline = PlayerFactory.FACTORY.getDefaultFactory()

    /**
     * Copy-on-write sets iterate over a snapshot, so a callback may add or remove listeners during
     * a forEach without a concurrent modification error. Adding the same listener twice keeps one
     * entry.
     */
    private val listeners = CopyOnWriteArraySet<OneVideoPlayer.Listener>()
    private val subtitleListeners = CopyOnWriteArraySet<OneVideoPlayer.SubtitleListener>()
    private val notifier = Notifier(NetworkConfig.readTimeoutMs, Looper.myLooper())

    /**
     * Current playback mode.
     */
    override var repeatMode: RepeatMode = RepeatMode.OFF
        set(repeatMode) {
            // Only a real change reaches onChangeRepeatMode, so assigning the same mode twice
            // notifies subclasses once.
            if (field != repeatMode) {
                field = repeatMode
                onChangeRepeatMode(this.repeatMode)
            }
        }

    /**
     * Current playback queue.
     */

    private var playlist: TrackSet? = null
    /**
     * Registry of the output surface.
     */
    private var surfaceHolder: SurfaceRegistry? = null
    private var analytics: Analytics? = null

    override fun setSurfaceRegistry(registry: SurfaceRegistry?) {
        val oldSurfaceHolder = surfaceHolder
        // Identity check: re-setting the same registry would otherwise remove and re-add the
        // listener, firing clearSurface and then setSurface for no reason.
        if (oldSurfaceHolder === registry) return

        // The old registry reports null on removal, which triggers clearSurface. The new
        // registry's addListener then immediately pushes its current surface.
        oldSurfaceHolder?.removeListener(surfaceListener)
        registry?.addListener(surfaceListener)
        surfaceHolder = registry
    }

    /**
     * Stop current playback.
     */
    override fun stop(reset: Boolean) {
        // Stops position polling and forgets the playlist, so the next play builds a new queue.
        notifier.stop()
        playlist = null
    }


    override fun removeSubtitleListener(listener: OneVideoPlayer.SubtitleListener) {
        subtitleListeners.remove(listener)
    }

    open fun onPlaylistChanged(trackSet: TrackSet, position: MediaSourceInfo, positionPaused: Boolean) {
        "onPlaylistChanged(): $trackSet position: $position pauseOnReady: $positionPaused"
    }

    open fun onChangeRepeatMode(repeatMode: RepeatMode) {
        "onChangeRepeatMode(): $repeatMode"
    }

    /**
     * Replace the player's current playback queue with the specified media source
     * and seek to the specified [position].
     */

    final override fun play(mediaSource: VideoSource, position: Long, pauseOnReady: Boolean) {
        // A lone source becomes a one-item TrackSet, and the start position is wrapped by the
        // MediaSourceInfo factory.
        val mediaItems = TrackSet(listOf(mediaSource))
        val timeShift = MediaSourceInfo.getFactory().fromPosition(position)
        applyPlaylist(mediaItems, timeShift, pauseOnReady)
    }

    override fun setAnalytics(analytics: Analytics) {
        this.analytics = analytics
    }

    /**
     * Add subtitle listener.
     *
     * @param listener subtitle listener.
     */

    override fun addSubtitleListener(listener: OneVideoPlayer.SubtitleListener) {
        subtitleListeners.add(listener)
    }

    /**
     * Remove player change listener.
     *
     * @param listener player change listener.
     */

    override fun removeListener(listener: OneVideoPlayer.Listener) {
        listeners.remove(listener)
    }

    open fun getAnalytics(): Analytics? {
        return analytics
    }

    open fun getPlaylist(): TrackSet? {
        return playlist
    }

    /**
     * Returns the live set itself, so changes made through it change the registrations.
     */
    fun getListeners(): MutableSet<OneVideoPlayer.Listener> {
        return listeners
    }

    open fun getTimeline(): PlayerFactory {
        return timeline
    }

    fun getSubtitleListeners(): MutableSet<OneVideoPlayer.SubtitleListener> {
        return subtitleListeners
    }

    /**
     * Add player change listener.
     *
     * @param listener player change listener.
     */

    override fun addListener(listener: OneVideoPlayer.Listener) {
        listeners.add(listener)
    }

    /**
     * Each notify method calls every registered listener synchronously, on the calling thread.
     */
    fun notifyPositionUpdated(window: Int, position: Long, bufferedPosition: Long) {
        listeners.forEach {
            it.onPositionUpdated(this, window, position, bufferedPosition)
        }
    }

    fun notifyMetadata(key: String, value: String) {
        listeners.forEach { it.onMetadata(this, key, value) }
    }

    fun notifyError(e: Exception, mediaSource: VideoSource) {
        listeners.forEach { it.onError(e, mediaSource, this) }
    }

    fun notifyTimelineChanged() {
        listeners.forEach { it.onTimelineChanged(this) }
    }

    fun notifyPlaybackStarted() {
        listeners.forEach { it.onPlaybackStarted(this) }
    }

    fun notifyRenderedFirstFrame() {
        listeners.forEach { it.onRenderedFirstFrame(this) }
    }

    fun notifyStopped() {
        listeners.forEach { it.onStopped(this) }
    }

    fun notifyIdle() {
        listeners.forEach { it.onIdle(this) }
    }

    fun notifyBuffering() {
        listeners.forEach { it.onBuffering(this) }
    }

    fun notifySeekCompleted() {
        listeners.forEach { it.onSeekCompleted(this) }
    }

    /**
     * Width, height, unapplied rotation and pixel aspect ratio are passed through from the
     * VideoSize unchanged.
     */
    fun notifyVideoSizeChanged(videoSize: VideoSize) {
        listeners.forEach {
            it.onVideoSizeChanged(
                this,
                videoSize.width,
                videoSize.height,
                videoSize.unappliedRotationDegrees,
                videoSize.pixelWidthHeightRatio
            )
        }
    }

    /**
     * If the TrackSet differs from the current playlist, listeners get onSeekCompleted, a fresh
     * queue is built and stored, and onPlaylistChanged receives it with the position and pause
     * flag. An equal TrackSet only seeks, then pauses or resumes. In both cases the notifier is
     * updated last.
     */
    private fun applyPlaylist(tracks: TrackSet, position: MediaSourceInfo, pauseOnReady: Boolean) {
        if (playlist != tracks) {
            notifySeekCompleted()
            val newPlaylist = getTimeline().createQueue(tracks.items)
            playlist = newPlaylist
            onPlaylistChanged(newPlaylist, position, pauseOnReady)
        } else {
            this.seekTo(position)
            if (pauseOnReady) pause()
            else resume()
        }
        notifier.update()
    }

    /**
     * Runs on each notifier tick but reaches listeners only when positionSource's position moved
     * since the previous tick. The -1 start makes the first tick report, unless the position is
     * itself -1.
     */
    private val notifierListener = object : Notifier.Listener {

        private var lastPosition = -1L

        override fun onUpdate(durationMillis: Long) {
            val newPosition = positionSource.getCurrentPosition()
            if (newPosition != lastPosition) {
                lastPosition = newPosition
                notifyBufferedPosition(durationMillis)
            }
        }

        private fun notifyBufferedPosition(durationMillis: Long) {
            // lastPosition is passed as the position and the tick's duration as the
            // buffered-position argument.
            listeners.forEach { it.onBufferedPositionChanged(this@BaseVideoPlayer, lastPosition, durationMillis) }
        }
    }

    /**
     * Set only by release; nothing sets it back to false.
     */
    private var released = false

    override fun isReleased(): Boolean = released

    /**
     * The registry is detached first, so clearSurface runs before released becomes true. The
     * listener is then removed before the notifier is released.
     */
    override fun release() {
        setSurfaceRegistry(null)
        released = true
        notifier.removeListener(notifierListener)
        notifier.release()
    }

    /**
     * A null surface from the registry clears output; any other surface goes to setSurface.
     */
    private val surfaceListener = object : SurfaceRegistry.SurfaceListener {
        override fun onSurfaceChanged(surface: Surface?) {
            if (surface == null) {
                clearSurface()
            } else {
                setSurface(surface)
            }
        }
    }

    /**
     * Property initializers and init blocks run in declaration order. Moving this block above the
     * notifierListener declaration would register null.
     */
    init {
        notifier.addListener(notifierListener)
    }

    /**
     * The render thread is created and started once, when the companion is first initialized, and
     * is shared by all players. It is null when the configuration disables it.
     */
    companion object {

        /**
         * Shared render thread, started only when enabled in the configuration.
         */
        @JvmStatic
        @get:JvmName("getRenderThread")
        internal val renderThread: RenderThread? = if (NetworkConfig.renderThreadEnabled) {
            RenderThread().also { it.start() }
        } else {
            null
        }
    }
}
