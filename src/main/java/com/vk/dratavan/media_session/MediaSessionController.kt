/*
 * Keeps a media session in step with the player from playerProvider. attachToPlayer creates the
 * session lazily, binds it to a reset SessionState holding the player, and adds PlayerListener and
 * any extra listener to the player. Player and ad events then push freshly built session data to
 * the manager until release drops the session and removes the listeners.
 */
package com.vk.dratavan.media_session

import adcontrol.AdController
import com.vk.dratavan.ad.AdState
import com.vk.core.util.AppContextHolder
import com.vk.dratavan.autoplay.PlaybackListener
import com.vk.dratavan.autoplay.VideoAutoPlayer

/**
 * Manages the media session for video playback.
 */
class MediaSessionController(
    private val playerProvider: () -> VideoAutoPlayer?,
    private val listener: PlaybackListener? = null
) {
    // region Dependencies
    private val manager = MediaSessionManager.create()
    private val builder = MediaSessionBuilder()
    // endregion

    // region State
    private val playerListener = PlayerListener()
    private val sessionState = SessionState()

    private var _session: MediaSession? = null
    /**
     * Any read creates and caches a session when none is held; releaseSession and
     * updateMediaSession read _session directly so they never create one.
     */
    val session: MediaSession?
        get() = _session ?: manager.createSession(AppContextHolder.context).also { s ->
            _session = s
        }
    // endregion

    // region Public API
    // Initialize and setup the session
    fun attachToPlayer() {
        // Checked before the session is read, so no session is created when there is no player.
        val player = playerProvider() ?: return
        val session = session ?: return
        bindSession(session, player)
        registerListeners()
    }

    fun bindSession(session: MediaSession, player: VideoAutoPlayer) {
        // Bind state
        sessionState.reset()
        sessionState.setPlayer(player)
        manager.bind(session, sessionState)
    }

    // Register callbacks and listeners
    fun registerListeners() {
        playerProvider()?.addListener(playerListener)
        listener?.let {
            playerProvider()?.addListener(it)
        }
    }

    // Release the session and remove listeners
    fun release() {
        // Clear session instance
        releaseSession()
        bindCallbacks()
        // Remove listeners from player
        unregisterListeners()
    }

    fun releaseSession() {
        // After the field is cleared, the next read of session creates a new one.
        _session?.let(manager::release)
        _session = null
    }

    fun bindCallbacks() {
        val state = sessionState
        _session?.let { manager.setCallback(it, state) }
    }

    fun unregisterListeners() {
        playerProvider()?.removeListener(playerListener)
        listener?.let {
            playerProvider()?.removeListener(it)
        }
    }
    // endregion

    // region Update
    fun updateMediaSession() {
        val session = _session ?: return
        val player = playerProvider() ?: return
        // Build data from current state
        val data = builder.build(player)
        // Apply to media session
        manager.update(session, data)
    }
    // endregion
    inner class PlayerListener : PlaybackListener {
        override fun onAdEnd() = onAutoplayEvent()
        override fun onAdShow(v: AdController, state: AdState) = onAutoplayEvent()
        override fun onComplete(v: VideoAutoPlayer) = onAutoplayEvent()
        override fun onPause(v: VideoAutoPlayer) = onAutoplayEvent()
        override fun onPlay(v: VideoAutoPlayer) = onAutoplayEvent()
        /**
         * Every callback above ends here, so each event rebuilds the full session data.
         */
        private fun onAutoplayEvent() = updateMediaSession()
    }
}
