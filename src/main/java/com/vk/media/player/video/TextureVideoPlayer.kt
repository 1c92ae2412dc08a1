/*
 * A player that draws video through a VideoSurfaceRenderer. It moves the renderer's texture
 * listener from one VideoTextureView to the next and hands the player a Surface built from the
 * renderer's texture, or from the view's own texture. Surface events create or release that
 * Surface, so the player always gets the current output. When the renderer is not valid, or a
 * config flag forces a direct surface, playback is refreshed before the new surface is attached.
 * Renderer errors are posted to the handler and reported to the listener with code 10.
 */
package com.vk.media.player.video

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import com.vk.bridges.AccountSettingsHolder
import com.vk.core.util.Screen
import com.vk.dratavan.api.ui.VideoTextureView
import com.vk.media.player.BasePlayer
import one.video.cache.VideoCacheManager
import videoconfig.VideoRenderConfig
import videorender.VideoSurfaceRenderer

class TextureVideoPlayer(context: Context, cacheManager: VideoCacheManager) :
    BasePlayer(context, cacheManager), ErrorListener, TextureView.SurfaceTextureListener {

    private val renderer: VideoSurface

    private var surface: Surface? = null
    private var textureView: VideoTextureView? = null

    override fun isCurrentView(view: VideoTextureView?) = view == textureView

    val surfaceTexture: SurfaceTexture?
        get() = renderer.surfaceTexture

    init {
        // The renderer's size is the video size, or the display size when either side is zero or
        // the video has more pixels than the display. A 3840x2160 video on a 1080x2400 screen has
        // 8,294,400 pixels, more than 2,592,000, so it gets 1080x2400. A 1280x720 video keeps
        // 1280x720.
        val videoWidth = videoSource?.width ?: 0
        val videoHeight = videoSource?.height ?: 0
        val point = Screen.displaySize(context)
        val (width, height) = if (videoWidth * videoHeight == 0 || videoWidth * videoHeight > point.x * point.y) {
            point.x to point.y
        } else {
            videoWidth to videoHeight
        }
        renderer = VideoSurfaceRenderer(
            surfaceWidth = width,
            surfaceHeight = height,
            errorListener = this,
            renderListener = this,
            renderOptions = renderSettings
        )
    }

    fun hasSurface() =
        surface != null

    fun isRendererReady() =
        renderer.isValid

    fun shouldUseSurface() = !isRendererReady() || VideoRenderConfig.Flags.isDirectSurfaceForced()

    /**
     * The base player is released first, then the Surface, and the renderer last.
     */
    override fun release() {
        super.release()

        surface?.release()
        surface = null
        renderer.release()
    }

    override fun setView(view: VideoTextureView?) {
        if (view == textureView) return

        // The renderer's listener is installed on the view, not this object.
        val listener = renderer.surfaceTextureListener

        val oldView = textureView
        textureView = view
        if (oldView != null) {
            oldView.setSurfaceTextureListener(null)
            if (AccountSettingsHolder.get().getFeatureFlags().isEnabled()) releaseTextureView(oldView)
        }

        if (view != null) {
            // The view's matrix is applied before the listener is attached, so the first frame
            // uses the new transform.
            renderer.updateTransformMatrix(view.mvpMatrix)
            view.setSurfaceTextureListener(listener)
            // A texture that is already available would not be reported to a newly set listener,
            // so the callback is replayed by hand.
            if (view.isAvailable) {
                val texture = view.surfaceTexture
                if (texture != null) {
                    listener?.onSurfaceTextureAvailable(texture, view.width, view.height)
                }
            }
            if (AccountSettingsHolder.get().getFeatureFlags().isEnabled()) attachTextureView(view)
        } else {
            // Clearing the view makes the renderer see the old texture as destroyed.
            val texture = oldView?.surfaceTexture
            if (texture != null) {
                listener?.onSurfaceTextureDestroyed(texture)
            }
        }
    }

    override fun onError(e: Throwable) {
        // Posted to the handler, so the listener hears of the error on the handler's thread;
        // nothing happens without a listener.
        listener?.let { handler.post { notifyError(this, e) } }
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        renderer.onSurfaceAvailable(texture, width, height)
        val renderTexture = surfaceTexture
        // If a Surface already exists and the renderer has its own texture, the current Surface is
        // kept.
        if (hasSurface() && renderTexture != null) return

        if (shouldUseSurface() && player?.isPrepared == true) {
            refreshPlayback()
        }
        // Uses the renderer's texture when it has one, and otherwise the view's.
        updateSurface(renderTexture ?: texture)
    }

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        surface?.release()
        surface = null
        player?.clearSurface()
        // Returning true lets the TextureView release the texture itself.
        return true
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
        renderer.onSurfaceSizeChanged(width, height)
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) = Unit

    private fun updateSurface(texture: SurfaceTexture) {
        // The previous Surface is released before it is replaced, so only one is held.
        surface?.release()
        surface = Surface(texture)
        surface?.let { player?.setSurface(it) }
    }

    companion object {
        private fun notifyError(player: TextureVideoPlayer, e: Throwable) = player.listener?.onError(player, 10, e)
    }
}
