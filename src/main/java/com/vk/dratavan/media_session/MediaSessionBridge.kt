/*
 * Connects an autoplay controller to a media session: attachSession gets the session, binds the
 * registry callback holding the current player, and subscribes listeners. Each playback or ad
 * event the inner listener receives rebuilds a playback state and pushes it to the session.
 * release unbinds and drops the session, then removes the listeners. The controller is fetched
 * from playerProvider on every call rather than stored.
 */
package com.vk.dratavan.media_session

import com.vk.core.util.AppContextHolder
import com.vk.dratavan.autoplay.AutoPlayController
import com.vk.dratavan.autoplay.AutoPlayListener
import app.videoad.AdBannerUiState
import app.videoad.AdBannerView

class MediaSessionBridge(
  private val playerProvider: () -> AutoPlayController?,
  private val listener: AutoPlayListener? = null,
) {

  /**
   * Created lazily by getSession and set back to null by release, so a later attachSession makes a
   * new one.
   */
  private var session: MediaSessionController? = null
  private val sessionManager: MediaSessionFactory = MediaSessionFactory.create()
  private val stateMapper: PlaybackStateProvider = PlaybackStateProvider()
  private val playerListener: AutoPlayListener = PlayerListener()
  private val registry: MediaSessionCallback = MediaSessionCallback()

  fun getSession(): MediaSessionController? {
    // If the factory returns null, nothing is cached and the next call tries to create one again.
    return session ?: sessionManager.create(AppContextHolder.appContext).also { session = it }
  }

  fun attachSession() {
    val player = playerProvider() ?: return
    val session = getSession() ?: return

    bindSession(session, player)
    registerListeners()
  }

  private fun bindSession(session: MediaSessionController, player: AutoPlayController) {
    registry.clearAutoPlay()
    registry.setAutoPlay(player)
    sessionManager.bind(session, registry)
  }

  private fun registerListeners() {
    // Listeners go to whatever controller the provider returns at this moment; unregisterListeners
    // removes them only if the provider later returns the same one.
    playerProvider()?.addListener(playerListener)
    listener?.also { l -> playerProvider()?.addListener(l) }
  }

  fun release() {
    detachSession()
    syncState()
    unregisterListeners()
  }

  private fun detachSession() {
    session?.also(sessionManager::unbind)
    session = null
  }

  private fun syncState() {
    val session = session ?: return
    sessionManager.sync(session, registry)
  }

  private fun unregisterListeners() {
    playerProvider()?.removeListener(playerListener)
    listener?.also { l -> playerProvider()?.removeListener(l) }
  }

  private fun updateState() {
    // Does nothing before attachSession, after release, or while no player is available.
    val session = session ?: return
    val player = playerProvider() ?: return
    val state = stateMapper.buildState(player)

    sessionManager.update(session, state)
  }

  private inner class PlayerListener : AutoPlayListener {
    override fun onComplete(autoPlay: AutoPlayController) {
      updateState()
    }

    override fun onAdShow(playerView: AdBannerView, state: AdBannerUiState) {
      updateState()
    }

    override fun onAdEnd() {
      updateState()
    }

    override fun onPlay(autoPlay: AutoPlayController) {
      updateState()
    }

    override fun onPause(autoPlay: AutoPlayController) {
      updateState()
    }
  }

}
