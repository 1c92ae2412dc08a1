/*
 * Adapts pooled app video players to the AdPlayer interface. The current ad is held as an
 * AdVideoSource whose id is also the pool key, so each new URI gets a fresh id, and the pool
 * player is looked up or prepared from it on demand. Positions are in seconds on the AdPlayer side
 * and in milliseconds on the player. Player events reach the registered AdPlayerListener through
 * one inner listener.
 */
package com.vk.dratavan.ad

import adplayer.AdPlayer
import android.content.Context
import android.net.Uri
import android.view.View
import com.vk.dratavan.api.ui.VideoTextureView
import com.vk.media.player.PlayerEventListener
import com.vk.media.player.PlayerManagerHolder
import com.vk.media.player.video.AdVideoSource
import com.vk.media.player.video.VideoPlayer
import java.util.UUID

class VideoAdPlayer(
    context: Context,
    private val viewSupplier: () -> VideoTextureView?,
    private val shouldPauseSupplier: () -> Boolean,
) : AdPlayer {

    /**
     * Starts with no callback, and addListener replaces it, so only the latest listener receives
     * events.
     */
    private var playerListener: PlayerListener = PlayerListener(null)

    override val callback: AdPlayer.AdPlayerListener?
        get() = playerListener.callback

    /**
     * Returned by getView whenever viewSupplier yields null.
     */
    private val fallbackView = View(context)

    /**
     * Describes the media rather than a player; it is null until the first load, and every pool
     * lookup uses its id.
     */
    private var player: AdVideoSource? = null
    private var requestId: String = UUID.randomUUID().toString()

    override fun setVolume(volume: Float) {
        // The callback is told of the change even when no player exists, but the volume is applied
        // only to an existing player.
        callback?.onVolumeChanged(volume = volume)
        getCurrentPlayer()?.volume = volume
    }

    override fun addListener(listener: AdPlayer.AdPlayerListener?) {
        this.playerListener.callback = listener
    }

    override fun play(uri: Uri, width: Int, height: Int) {
        playOrLoad(uri, width, height, 0f)
    }

    override fun restart() {
        val player = getOrCreatePlayer() ?: return
        // Copies the player's current position into the source, then calls pause(true).
        this.player = this.player?.copy(position = player.position)
        player.pause(true)
    }

    override fun pause() {
        val player = getOrCreatePlayer()
        if (player != null) {
            player.setAutoPlay(false)
        } else {
            // A missing player, e.g. before any load, is reported to the callback rather than
            // thrown.
            playerListener.callback?.onError("player not found")
        }
    }

    override fun stop() {
        getCurrentPlayer()?.stop()
    }

    /**
     * Converts milliseconds to seconds, e.g. 15000 ms gives 15.0, and returns 0 when no player
     * exists.
     */
    override fun getDuration(): Float = getCurrentPlayer()?.duration?.div(1000f) ?: 0f

    override fun getPosition(): Float =
        getCurrentPlayer()?.position?.div(1000f) ?: 0f

    override fun getView(): View? = (viewSupplier()) ?: fallbackView

    private fun bindView() {
        val videoTextureView = viewSupplier() ?: return
        val player = getCurrentPlayer() ?: return
        player.setTextureView(videoTextureView)
        PlayerManagerHolder.playerManager.bindView(videoTextureView, player)
    }

    private fun createPlayer(source: AdVideoSource): VideoPlayer? {
        return PlayerManagerHolder.playerManager.preparePoolPlayer(requestId, source, playerListener, false, false)
    }

    private fun getOrCreatePlayer(): VideoPlayer? {
        val player = getCurrentPlayer()
        val source = this.player
            ?: return null
        // The pool player is reused only if its transform equals the current source; otherwise a
        // new one is prepared for that source.
        return if (player != null && source == player.transform) player else createPlayer(source)
    }

    fun getCurrentPlayer(): VideoPlayer? {
       return PlayerManagerHolder.playerManager.getPoolPlayer(this.player?.id ?: return null)
    }

    private fun loadMedia(uri: Uri, width: Int, height: Int, position: Float) {
        // The same fresh id keys both createPlayer's pool entry and the source, which
        // getCurrentPlayer looks up.
        requestId = UUID.randomUUID().toString()

        // Position arrives in seconds and is stored in milliseconds, e.g. 2.5 becomes 2500.
        this.player = AdVideoSource(
            id = requestId,
            uri = uri,
            width2 = width,
            height2 = height,
            position = (1000 * position).toLong(),
            volumeMultiplier = 0.0f,
        )
        // When a pause is requested, the player is created with autoplay off; otherwise restart
        // runs.
        if (shouldPauseSupplier()) {
            getOrCreatePlayer()?.setAutoPlay(false)
        } else {
            restart()
        }
    }

    override fun playOrLoad(uri: Uri, width: Int, height: Int, position: Float) {
        // For the same URI, this seeks within the loaded source instead of reloading, e.g.
        // position 1.2 seeks to 1200 ms.
        if (uri == this.player?.uri) {
            getOrCreatePlayer()?.apply {
                seekTo((1000 * position).toLong())
                setAutoPlay(false)
            }
        } else {
            loadMedia(uri, width, height, position)
        }
    }

    private inner class PlayerListener(
        var callback: AdPlayer.AdPlayerListener?
    ) : PlayerEventListener {

        override fun onError(player: VideoPlayer, errorCode: Int, error: Throwable) {
            // The error code and throwable are dropped, and the callback gets an empty message.
            callback?.onError("")
        }

        override fun onPlaybackEnded(player: VideoPlayer) {
            // Completion is reported only for looping players, after the view is rebound.
            if(player.isLooping) {
                bindView()
                callback?.onCompleted()
            }
        }

        override fun onSurfaceSizeChanged(player: VideoPlayer, width: Int, height: Int) {
            // The view is bound before the callback is told the surface is ready.
            bindView()
            callback?.onSurfaceReady()
        }

        override fun onReleased() {
            callback?.onReleased()
        }

        override fun onRenderedFirstFrame(player: VideoPlayer) {
            callback?.onFirstFrame()
        }

        override fun onPrepared(player: VideoPlayer) {}

        override fun onVideoSizeChanged(player: VideoPlayer, width: Int, height: Int) {}
    }
}
