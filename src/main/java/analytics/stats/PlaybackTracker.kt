/*
 * Turns OneVideoPlayer callbacks into statistics events, which subclasses deliver by implementing
 * the abstract report methods. Assigning player moves three listeners (player state, progress and
 * data loading) onto the new player. Each callback reads the current session and a PlayerSnapshot,
 * and where needed the milliseconds since the session's createdAtMillis, then calls the matching
 * report method. A pending session becomes current only on a media transition, which also resets
 * the event gate, the buffering timer and the position clock. Loaded bytes build up in an atomic
 * counter and are reported and zeroed at pause, stop, release, discontinuity and transition.
 */
package analytics.stats

import android.net.Uri
import android.os.SystemClock
import videosource.VideoSource
import videosource.MediaSourceInfo
import java.util.concurrent.atomic.AtomicLong
import one.video.player.OneVideoPlayer
import one.video.player.PlayerListener
import one.video.player.DataLoadListener
import one.video.player.error.OneVideoPlaybackException
import one.video.player.tracks.VideoTrack
import one.video.statistics2.FirstSendEventManager
import video.stats.log.PlaybackTimeSource

/**
 * Трекер событий для OneVideoPlayer. Конкретные реализации обрабатывают эти события
 */
internal abstract class PlaybackTracker {

    /**
     * Only this session receives reports; every callback skips reporting while it is null. It is
     * assigned only in onMediaTransition, from pendingSession, so nothing is reported before the
     * first transition.
     */
    private var currentSession: PlayerStatInfo? = null

    // Новая сессия, которую будем использовать для следующего контента
    // Присоединяется к currentSession в onMediaTransition
    private var pendingSession: PlayerStatInfo? = null

    /**
     * Consulted before READY, PLAYING, FIRST_FRAME_RENDERED and PLAY are reported, and reset on
     * each media transition so the new content can report them again.
     */
    private val eventManager = FirstSendEventManager()

    /**
     * elapsedRealtime at which the current buffering segment started, or -1 when none is open.
     * onPause and onBufferEnd report only when it is above zero and then set it back to -1, so
     * each segment is reported once, either as a pause or as a buffer end.
     */
    private var segmentStart: Long = -1

    /**
     * Sum of byteCount since the last flush. getAndSet(0) in flushBytes reads and clears it in one
     * step, so a concurrent addAndGet is neither lost nor counted twice.
     */
    private val pendingBytes = AtomicLong(0)

    private val positionReporter = PlaybackClock()

    /**
     * Включена ли статистика.
     */
    var enabled: Boolean = true

    /**
     * Сессия воспроизведения, на которую шлется статистика.
     */
    val activeSession: PlayerStatInfo?
        get() = currentSession ?: pendingSession

    /**
     * The inequality check stops the same listeners from being added twice when the same player is
     * assigned again. Assigning null detaches them from the old player.
     */
    var player: OneVideoPlayer? = null
        set(value) {
            if (field != value) {
                field?.let {
                    it.removeListener(playerListener)
                    it.removeProgressListener(progressListener)
                    it.removeLoadListener(loadListener)
                }
                value?.let {
                    it.addListener(playerListener)
                    it.addProgressListener(progressListener)
                    it.addLoadListener(loadListener)
                }
                field = value
            }
        }

    private val playerListener: PlayerListener = object : PlayerListener {
        // False means the next onBufferingStart is not timed and only sets this flag. It is
        // cleared on transition, seek and track selection, so buffering caused by those is
        // skipped.
        private var pauseRecorded: Boolean = false

        override fun onLoading(player: OneVideoPlayer) {
            currentSession?.let {
                // Both values come from elapsedRealtime; for example, createdAtMillis 10000 and a
                // current time of 10450 give 450 ms.
                val videoTime = SystemClock.elapsedRealtime() - it.createdAtMillis
                reportLoading(it, PlayerSnapshot(player), videoTime)
            }
        }

        override fun onReady(player: OneVideoPlayer) {
            // Closes any open buffering segment before readiness is reported.
            onBufferEnd(player)
            currentSession?.let { session ->
                if (eventManager.shouldSend(FirstSendEventManager.EventType.READY)) {
                    reportReady(
                        session,
                        PlayerSnapshot(player),
                        SystemClock.elapsedRealtime() - session.createdAtMillis
                    )
                    positionReporter.markPosition(player.getCurrentPosition())
                }
            }
        }

        override fun onPaused(player: OneVideoPlayer) {
            currentSession?.let {
                val playerPosition = player.getCurrentPosition()
                reportPlayedPosition(it, PlayerSnapshot(player), playerPosition)
                positionReporter.flush()
                flushBytes(player)
            }
        }

        /**
         * Вызывается при изменении состояния готовности воспроизведения к запуску или паузе.
         *
         * @param player Экземпляр плеера.
         * @param playWhenReady Флаг, указывает, должно ли воспроизведение автоматически начаться,
         * когда плеер будет готов.
         */
        override fun onPlayWhenReadyChanged(player: OneVideoPlayer, playWhenReady: Boolean) {
            // Playing is reported only when playWhenReady turns true, never when it turns false.
            currentSession?.let { session ->
                if (playWhenReady && eventManager.shouldSend(FirstSendEventManager.EventType.PLAYING)) {
                    val videoTime = SystemClock.elapsedRealtime() - session.createdAtMillis
                    reportPlaying(session, PlayerSnapshot(player), videoTime)
                }
            }
        }

        override fun onMediaTransition(player: OneVideoPlayer) {
            // Bytes and the open segment are flushed against the outgoing session before the swap.
            // If no session is pending, the current one stays and is restarted under the same id.
            flushBytes(player)
            onPause(player)
            pauseRecorded = false
            if (pendingSession != null) {
                currentSession = pendingSession
                pendingSession = null
            }
            eventManager.reset()
            segmentStart = -1

            currentSession?.sessionId?.let { positionReporter.startSession(it) }
            // Durations of later events are measured from this point, not from when the session
            // object was made.
            currentSession?.createdAtMillis = SystemClock.elapsedRealtime()
            // Reports the start of play with a duration of 0 once the gate has been reset.
            onPlay(player)
        }

        override fun onBufferingStart(player: OneVideoPlayer) {
            if (currentSession != null) {
                // Первую буферизацию после смены контента не засекаем
                if (pauseRecorded) {
                    segmentStart = SystemClock.elapsedRealtime()
                } else {
                    segmentStart = -1
                    pauseRecorded = true
                }
            }
        }

        override fun onFirstFrameRendered(player: OneVideoPlayer) {
            currentSession?.let { session ->
                if (eventManager.shouldSend(FirstSendEventManager.EventType.FIRST_FRAME_RENDERED)) {
                    val videoTime = SystemClock.elapsedRealtime() - session.createdAtMillis
                    reportFirstFrame(session, PlayerSnapshot(player), videoTime)
                }
            }
        }

        override fun onStop(player: OneVideoPlayer) {
            positionReporter.flush()
            flushBytes(player)
        }
        override fun onPositionChanged(player: OneVideoPlayer) {
            positionReporter.markPosition(player.getCurrentPosition())
        }

        override fun onPositionDiscontinuity(
            player: OneVideoPlayer,
            reason: OneVideoPlayer.DiscontinuityReason,
            oldPosition: MediaSourceInfo,
            newPosition: MediaSourceInfo
        ) {
            // The clock is flushed at the old position before the new position is marked.
            positionReporter.flush()
            positionReporter.markPosition(newPosition.positionMs)
            flushBytes(player)
            if (reason == OneVideoPlayer.DiscontinuityReason.SEEK) {
                currentSession?.let {
                    reportSeek(it, PlayerSnapshot(player), newPosition.positionMs)
                }
                onBufferEnd(player)
                // The buffering that follows a seek is not timed.
                pauseRecorded = false
            }
            // A change of item index, by seek or auto transition, starts a new session: the
            // pending one if set, otherwise a copy of the current session with a new id. The bytes
            // were already flushed above, so the flush inside the transition finds zero and
            // reports nothing.
            if (oldPosition.mediaItemIndex != newPosition.mediaItemIndex && (reason == OneVideoPlayer.DiscontinuityReason.SEEK
                        || reason == OneVideoPlayer.DiscontinuityReason.AUTO_TRANSITION)
            ) {
                pendingSession = pendingSession ?: currentSession?.withNewSessionId()
                onMediaTransition(player)
            }
        }

        override fun onRelease(player: OneVideoPlayer) {
            // Any open buffering segment is reported as a pause before release.
            onPause(player)
            currentSession?.let { session ->
                reportRelease(session, PlayerSnapshot(player))
            }
            positionReporter.flush()
            flushBytes(player)
        }

        override fun onError(
            videoException: OneVideoPlaybackException,
            mediaInfo: VideoSource,
            player: OneVideoPlayer,
        ) {
            currentSession?.let { session ->
                reportError(session, PlayerSnapshot(player), videoException)
            }
        }

        override fun onTracksChanged(player: OneVideoPlayer, newTrack: VideoTrack) {
            currentSession?.let { session ->
                reportTracksChanged(session, PlayerSnapshot(player), newTrack)
            }
        }

        override fun onTrackSelected(player: OneVideoPlayer, track: VideoTrack) {
            // The buffering caused by switching tracks is closed and the next one is skipped.
            onBufferEnd(player)
            pauseRecorded = false
        }
    }

    private val progressListener = object : OneVideoPlayer.ProgressListener {
        override fun onProgress(player: OneVideoPlayer, position: Long, bufferedPosition: Long) {
            // The position is sent under the id of the current session.
            currentSession?.let { session ->
                positionReporter.updatePosition(session.sessionId, position)
            }
        }
    }

    private val loadListener = object : DataLoadListener {
        override fun onDataLoaded(
            player: OneVideoPlayer,
            url: Uri,
            sourceNum: Long,
            fromCache: Boolean,
            byteCount: Int
        ) {
            // Counted even without a session; it is reported at the next flush made while a
            // session exists.
            pendingBytes.addAndGet(byteCount.toLong())
        }
    }

    /**
     * The duration passed is always 0.
     */
    private fun onPlay(player: OneVideoPlayer) {
        currentSession?.let { session ->
            if (eventManager.shouldSend(FirstSendEventManager.EventType.PLAY)) {
                startPlay(session, PlayerSnapshot(player), 0)
            }
        }
    }

    private fun onPause(player: OneVideoPlayer) {
        currentSession?.let { session ->
            if (segmentStart > 0) {
                val duration = SystemClock.elapsedRealtime() - segmentStart
                reportPause(session, PlayerSnapshot(player), duration)
                segmentStart = -1
            }
        }
    }

    private fun onBufferEnd(player: OneVideoPlayer) {
        currentSession?.let { session ->
            if (segmentStart > 0) {
                val duration = SystemClock.elapsedRealtime() - segmentStart
                reportBufferEnd(session, PlayerSnapshot(player), duration)
                segmentStart = -1
            }
        }
    }

    /**
     * Сессия, которая станет текущей при смене контента.
     */
    fun setNextSession(session: PlayerStatInfo) {
        pendingSession = session
    }

    fun putSessionExtra(key: String, value: Any?) {
        // Does nothing while no session is current, so extras set before the first transition are
        // dropped even if a session is pending.
        currentSession?.let {
            it.params[key] = value
        }
    }

    private fun flushBytes(player: OneVideoPlayer) {
        currentSession?.let { session ->
            val state = PlayerSnapshot(player)
            // Zero totals are not reported. Without a session the counter is left untouched.
            val streamBytes = pendingBytes.getAndSet(0)
            if (streamBytes > 0) {
                reportLoadedBytes(session, state, streamBytes)
            }
        }
    }

    abstract fun startPlay(session: PlayerStatInfo, state: PlayerSnapshot, duration: Long)
    /**
     * seconds receives an elapsedRealtime difference in milliseconds.
     */
    abstract fun reportPause(
        session: PlayerStatInfo,
        state: PlayerSnapshot,
        seconds: Long
    )

    abstract fun reportError(
        session: PlayerStatInfo,
        state: PlayerSnapshot,
        exception: OneVideoPlaybackException
    )

    abstract fun reportLoading(
        session: PlayerStatInfo,
        state: PlayerSnapshot,
        duration: Long
    )

    abstract fun reportReady(
        session: PlayerStatInfo,
        state: PlayerSnapshot,
        duration: Long
    )

    abstract fun reportPlaying(
        session: PlayerStatInfo,
        state: PlayerSnapshot,
        duration: Long
    )

    abstract fun reportFirstFrame(
        session: PlayerStatInfo,
        state: PlayerSnapshot,
        duration: Long
    )

    abstract fun reportRelease(
        session: PlayerStatInfo,
        state: PlayerSnapshot
    )

    abstract fun reportLoadedBytes(
        session: PlayerStatInfo,
        state: PlayerSnapshot,
        bytes: Long
    )

    abstract fun reportPlayedPosition(
        session: PlayerStatInfo,
        state: PlayerSnapshot,
        position: Long
    )

    abstract fun reportSeek(
        session: PlayerStatInfo,
        state: PlayerSnapshot,
        position: Long
    )

    abstract fun reportSizeChanged(
        session: PlayerStatInfo,
        state: PlayerSnapshot,
        width: Int,
        height: Int
    )

    abstract fun reportRenderSize(
        session: PlayerStatInfo,
        state: PlayerSnapshot,
        width: Int,
        height: Int
    )

    abstract fun reportTracksChanged(
        session: PlayerStatInfo,
        state: PlayerSnapshot,
        newTrack: VideoTrack
    )

    abstract fun reportBufferEnd(
        session: PlayerStatInfo,
        state: PlayerSnapshot,
        duration: Long
    )

    /**
     * Passes viewport and render sizes to the current session and supplies the time and the live
     * flag used for position tracking.
     */
    private inner class PlaybackClock : PlaybackTimeSource() {
        override fun onViewportSize(width: Int, height: Int) {
            player?.let { player ->
                val state = PlayerSnapshot(player)
                currentSession?.let { session ->
                    reportSizeChanged(session, state, width, height)
                }
            }
        }

        override fun onRenderSize(width: Int, height: Int) {
            player?.let { player ->
                val state = PlayerSnapshot(player)
                currentSession?.let { session ->
                    reportRenderSize(session, state, width, height)
                }
            }
        }

        // Live sessions use wall-clock time; other sessions use the player position, or 0 when no
        // player is attached.
        override fun getTimeMs(): Long {
            return if (isLive()) {
                System.currentTimeMillis()
            } else {
                player?.getCurrentPosition() ?: 0L
            }
        }

        override fun isLive(): Boolean {
            return currentSession?.isLive ?: false
        }

        // Follows enabled, so turning statistics off marks this time source inactive.
        override fun isActive(): Boolean {
            return enabled
        }
    }
}
