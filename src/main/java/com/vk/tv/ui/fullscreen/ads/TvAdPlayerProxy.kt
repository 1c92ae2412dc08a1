/*
 * Adapts a OneVideoPlayer to the AdPlayer interface so ad code can drive playback and receive
 * events. Play requests pass through playAdVideo into loadAdVideo, which makes a new session id
 * and AdVideoSource and hands that source to the player. Player callbacks reach the registered
 * AdPlayerListener through playerListener, and attachSurface runs again on ready and playing so
 * the video has a surface once one exists. Register the listener before play to receive events.
 * After destroy, playerListener is passed to player.N and the listener is dropped.
 */
package com.vk.tv.ui.fullscreen.ads

import android.content.Context
import android.net.Uri
import android.view.View
import ads.AdPlayer
import com.vk.log.L
import com.vk.media.player.video.AdVideoSource
import videosource.VideoSource
import one.video.player.OneVideoPlayer
import one.video.player.RepeatMode
import one.video.ux.view.renders.surface.VideoSurfaceView
import java.util.UUID

internal class TvAdPlayerProxy(
    context: Context,
    private val player: OneVideoPlayer,
    private val surfaceProvider: () -> VideoSurfaceView?
) : AdPlayer {

    private var listener: AdPlayer.AdPlayerListener? = null
    /**
     * Replaced with a new random UUID on every loadAdVideo, so each loaded ad has its own session
     * id inside its AdVideoSource.
     */
    private var sessionId: String = UUID.randomUUID().toString()
    private var currentSource: AdVideoSource? = null
    /**
     * Returned by getView when surfaceProvider yields null, so callers always get a non-null View.
     */
    private val fallbackView = View(context)

    /**
     * Each callback forwards to the current AdPlayerListener through a safe call, so events are
     * dropped while no listener is set, for example after destroy.
     */
    private val playerListener = object : OneVideoPlayer.a_2 {
        override fun s(player: OneVideoPlayer) {
            listener?.onStateChanged()
        }

        override fun h(player: OneVideoPlayer) {
            L.info("ANDROID_TV TvAdPlayerProxy onPlayerEnded")
            listener?.onCompleted()
        }

        override fun v(player: OneVideoPlayer) {
            // The surface is attached and onPlaying is reported only when player.M() is true;
            // otherwise this callback does nothing.
            if (player.M()) {
                attachSurface()
                listener?.onPlaying()
            }
        }

        override fun C(player: OneVideoPlayer) {
            attachSurface()
            L.info("ANDROID_TV TvAdPlayerProxy onPlayerReady")
            listener?.onReady()
        }

        override fun q(e: Exception, format: VideoSource, player: OneVideoPlayer) {
            L.error("ANDROID_TV TvAdPlayerProxy onError")
            e.let { L.logException(it) }
            // A null exception message is passed on as an empty string, because onError takes a
            // non-null String.
            listener?.onError(e.message ?: "")
        }
    }

    /**
     * The proxy's own playerListener is passed to player.T here and to player.N in destroy, so
     * both calls refer to the same object.
     */
    init {
        player.P(RepeatMode.OFF)
        player.T(playerListener)
        player.a(1.0f)
    }

    override fun setVolume(volume: Float) {
        // The listener hears the new volume before the player receives it.
        getListener()?.onVolumeChanged(volume)
        player.a(volume)
    }

    override fun setListener(listener: AdPlayer.AdPlayerListener?) {
        this.listener = listener
    }

    override fun play(source: Uri, width: Int, height: Int) {
        playAdVideo(source, width, height, 0f)
    }

    override fun pause() {
        // Saves the player's current position into a copy of currentSource. Nothing happens if no
        // source has been loaded yet.
        currentSource = currentSource?.copy(position = player.getCurrentPosition())
        player.pause()
    }

    override fun resume() {
        player.resume()
    }

    override fun stop() {
        L.info("ANDROID_TV TvAdPlayerProxy stopAdVideo")
        player.B(true)
        player.A(null)
    }

    override fun getDuration(): Float {
        // Divides the player's value by 1000, so 15000 becomes 15.0. This is the inverse of the
        // scaling in loadAdVideo.
        return player.getDuration() / 1000f
    }

    override fun getView(): View {
        return surfaceProvider.invoke() ?: fallbackView
    }

    override fun getPosition(): Float {
        return player.getCurrentPosition() / 1000f
    }

    fun destroy() {
        L.info("ANDROID_TV TvAdPlayerProxy destroy")
        // Same calls as stop, plus passing playerListener to N and clearing the listener, so later
        // player callbacks reach no one.
        player.B(true)
        player.N(playerListener)
        player.A(null)
        listener = null
    }

    fun getListener(): AdPlayer.AdPlayerListener? = listener

    private fun attachSurface() {
        // Without a surface from the provider this is a no-op. The ready and playing callbacks
        // call it again once a surface may exist.
        val surface = surfaceProvider.invoke() ?: return
        player.A(surface.getSurfaceHolder())
    }

    fun loadAdVideo(adUrl: Uri, width: Int, height: Int, position: Float) {
        sessionId = UUID.randomUUID().toString()
        // The position is scaled by 1000 and truncated, so 2.5f is stored as 2500L.
        currentSource = AdVideoSource(
            sessionId = sessionId,
            adUrl = adUrl,
            width = width,
            height = height,
            position = (position * 1000).toLong(),
            0f
        )
        currentSource?.let { player.G(it.createSource(), 0L, false) }
    }

    fun playAdVideo(adUrl: Uri, width: Int, height: Int, position: Float) {
        // The surface is attached before the source is handed to the player, so loading never
        // starts without one when a surface is available.
        attachSurface()
        L.info("ANDROID_TV TvAdPlayerProxy playAdVideo url:$adUrl")
        loadAdVideo(adUrl, width, height, position)
    }
}
