/*
 * Relays events from one attached player to a set of StatisticsListener objects, tagging each
 * event with a session id. startSession only creates a pending id and announces it. The
 * player-event and position handlers forward events solely under activeSessionId, which is filled
 * from the pending id when the player reports release. So the expected order is setPlayer, then
 * startSession, then a release before events are reported under the new id. Ready, playing and
 * first-frame events also pass through eventManager, which is reset at each release.
 */
package one.video.statistics2

import videosource.VideoSource
import videosource.MediaSourceInfo
import ok0.IdProvider
import ok0.StatisticsListener
import one.video.player.OneVideoPlayer
import one.video.player.PlayerListener
import one.video.player.error.OneVideoPlaybackException
import one.video.player.tracks.VideoTrack
import java.util.concurrent.CopyOnWriteArrayList

internal class VideoStatisticsReporter {

    /**
     * Copy-on-write list: each forEach walks a snapshot, so a listener added during dispatch does
     * not disturb the loop and only receives later events.
     */
    private val listeners = CopyOnWriteArrayList<StatisticsListener>()

    private var player: OneVideoPlayer? = null
    /**
     * Id that forwarded events carry; it stays null until the first release promotes a pending id,
     * and while it is null every handler drops its event.
     */
    private var activeSessionId: String? = null
    /**
     * Id returned by startSession that waits for the next release; a second startSession before
     * then replaces it, so the earlier id is announced but never becomes active.
     */
    private var pendingSessionId: String? = null

    private val playerListener = PlayerEventListener()
    /**
     * Forwards only the middle position argument; the other two callback values are ignored.
     */
    private val positionListener =
        OneVideoPlayer.PositionListener { _, position, _ ->
            activeSessionId?.let { sessionId ->
                listeners.forEach {
                    it.onPosition(sessionId, position)
                }
            }
        }

    private var eventManager = FirstSendEventManager()

    fun addListener(listener: StatisticsListener) {
        listeners.add(listener)
    }

    /**
     * The equality check keeps the same listener objects from being registered twice on one
     * player; the old player is detached before the new one is attached, and passing null only
     * detaches.
     */
    fun setPlayer(player: OneVideoPlayer?) {
        if (player != this.player) {
            this.player?.removeListener(playerListener)
            this.player?.removePositionListener(positionListener)

            player?.addListener(playerListener)
            player?.addPositionListener(positionListener)

            this.player = player
        }
    }

    /**
     * Returns the new id immediately, but events are reported under it only after the next
     * onPlayerReleased promotes it.
     */
    fun startSession(type: String, params: Map<String, Any>): String? {
        pendingSessionId = IdProvider.generate()

        pendingSessionId?.let { sessionId ->
            listeners.forEach {
                it.onSessionStarted(sessionId, type, params)
            }
        }

        return pendingSessionId
    }

    private inner class PlayerEventListener : PlayerListener {

        override fun onPositionDiscontinuity(
            player: OneVideoPlayer,
            reason: OneVideoPlayer.DiscontinuityReason,
            oldPosition: MediaSourceInfo,
            newPosition: MediaSourceInfo
        ) {
            activeSessionId?.let { sessionId ->
                listeners.forEach {
                    // The discontinuity reason is not forwarded; only the old and new positions in
                    // milliseconds.
                    it.onDiscontinuity(sessionId, oldPosition.positionMs(), newPosition.positionMs())
                }
            }
        }

        override fun onAttached(player: OneVideoPlayer) {
            activeSessionId?.let { sessionId ->
                listeners.forEach {
                    it.onAttached(sessionId)
                }
            }
        }

        override fun onVideoTrack(player: OneVideoPlayer, newTrack: VideoTrack) {
            activeSessionId?.let { sessionId ->
                listeners.forEach {
                    it.onVideoTrack(sessionId, newTrack)
                }
            }
        }

        override fun onStopped(player: OneVideoPlayer) {
            activeSessionId?.let { sessionId ->
                listeners.forEach {
                    it.onStopped(sessionId)
                }
            }
        }

        /**
         * Calls shouldSend(READY) even when no session is active, because the session check lives
         * inside notifyReady and notifyNotReady; a refused READY is reported as not-ready rather
         * than dropped.
         */
        override fun onSourceReady(player: OneVideoPlayer) {
            if (eventManager.shouldSend(FirstSendEventManager.Event.READY)) {
                notifyReady()
            } else {
                notifyNotReady()
            }
        }

        override fun onStarted(player: OneVideoPlayer) {
            activeSessionId?.let { sessionId ->
                listeners.forEach {
                    it.onStarted(sessionId)
                }
            }
        }

        override fun onComplete(player: OneVideoPlayer) {
            activeSessionId?.let { sessionId ->
                listeners.forEach {
                    it.onComplete(sessionId)
                }
            }
        }

        override fun onFirstFrameRendered(player: OneVideoPlayer) {
            activeSessionId?.let { sessionId ->
                if (eventManager.shouldSend(FirstSendEventManager.Event.FIRST_FRAME_RENDERED)) {
                    listeners.forEach {
                        it.onFirstFrameRendered(sessionId)
                    }
                }
            }
        }

        override fun onPlayerReady(player: OneVideoPlayer) {
            activeSessionId?.let { sessionId ->
                if (eventManager.hasSent(FirstSendEventManager.Event.READY)) {
                    listeners.forEach {
                        it.onPlayerReady(sessionId)
                    }
                }
            }
        }

        override fun onError(
            error: OneVideoPlaybackException,
            mediaSourceInfo: VideoSource?,
            player: OneVideoPlayer
        ) {
            activeSessionId?.let { sessionId ->
                listeners.forEach {
                    it.onError(sessionId, error)
                }
            }
        }

        override fun onPlayingChanged(player: OneVideoPlayer, isPlaying: Boolean) {
            activeSessionId?.let { sessionId ->
                if (isPlaying && eventManager.shouldSend(FirstSendEventManager.Event.PLAYING)) {
                    listeners.forEach {
                        it.onPlaying(sessionId)
                    }
                }
            }
        }

        override fun onSeekFinished(player: OneVideoPlayer) {
            activeSessionId?.let { sessionId ->
                listeners.forEach {
                    it.onSeekFinished(sessionId)
                }
            }
        }

        /**
         * The end notice runs before promotion, so onSessionEnded always carries the id that was
         * active before this release.
         */
        override fun onPlayerReleased(player: OneVideoPlayer) {
            activeSessionId?.let { sessionId ->
                listeners.forEach {
                    it.onSessionEnded(sessionId)
                }
            }

            // Promote the pending session to the active one
            pendingSessionId?.let {
                activeSessionId = it
                pendingSessionId = null
            }
            // The reset runs on every release, after promotion, so gating state from the ended
            // session does not carry into the next one.
            eventManager.reset()
        }

        override fun onFirstFrameDecoded(player: OneVideoPlayer) {
            activeSessionId?.let { sessionId ->
                if (eventManager.shouldSend(FirstSendEventManager.Event.FIRST_FRAME_DECODED)) {
                    listeners.forEach {
                        it.onFirstFrameDecoded(sessionId)
                    }
                }
            }
        }

        private fun notifyReady() {
            activeSessionId?.let { sessionId ->
                listeners.forEach {
                    it.onReady(sessionId)
                }
            }
        }

        private fun notifyNotReady() {
            activeSessionId?.let { sessionId ->
                listeners.forEach {
                    it.onNotReady(sessionId)
                }
            }
        }
    }
}
