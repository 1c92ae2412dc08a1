/*
 * A player bound to a VideoTextureView in one of two modes. When
 * VideoTextureView.isSurfaceHolderOff is set, it listens to the view's SurfaceTexture and gives
 * the player a Surface built from it. Otherwise it hands the view's surfaceHolder to the player as
 * its surface registry. setView records the current view, which attachPlayer reads again for a
 * player attached later. A feature flag controls whether views are attached and released.
 */
package com.vk.media.player.video

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import com.vk.bridges.AccountSettingsHolder
import com.vk.core.util.LazyUtils
import com.vk.core.util.ValueDelegate
import com.vk.dratavan.api.ui.VideoTextureView
import com.vk.media.player.BasePlayer
import one.video.cache.VideoCacheManager
import one.video.player.OneVideoPlayer

class ViewVideoPlayer(context: Context, cacheManager: VideoCacheManager) :
    BasePlayer(context, cacheManager) {

    private val surfaceListener by LazyUtils.lazyNone { SurfaceListener() }
    private var surface: Surface? = null
    @set:JvmName("setCurrentTextureView")
    private var textureView by ValueDelegate<VideoTextureView?>(null)

    override fun setView(view: VideoTextureView?) {
        // The base class sees every call, even when the view is unchanged.
        super.setView(view)
        val oldView = textureView
        if (view == oldView) return

        textureView = view

        if (AccountSettingsHolder.get().getFeatureFlags().isEnabled() && oldView != null) releaseTextureView(oldView)

        if (VideoTextureView.isSurfaceHolderOff) {
            switchTextureView(oldView, view)
        } else {
            applyViewToPlayer(view)
        }
    }

    override fun isCurrentView(view: VideoTextureView?) = view == textureView

    override fun attachPlayer(player: OneVideoPlayer) {
        super.attachPlayer(player)
        // In holder mode, a player attached after setView still gets the current view's registry.
        if (!VideoTextureView.isSurfaceHolderOff) player.setSurfaceRegistry(textureView?.surfaceHolder)
    }

    private fun applyViewToPlayer(view: VideoTextureView?) {
        player?.setSurfaceRegistry(view?.surfaceHolder)
        if (view != null && AccountSettingsHolder.get().getFeatureFlags().isEnabled()) attachTextureView(view)
    }

    private fun switchTextureView(oldView: VideoTextureView?, newView: VideoTextureView?) {
        // The listener moves to the new view. Its texture is pushed at once only if it is
        // available and the view is attached to a window; otherwise the surface is cleared until
        // the listener reports the texture.
        if (newView != null) {
            if (newView != oldView) {
                oldView?.setSurfaceTextureListener(null)
            }
            newView.setSurfaceTextureListener(surfaceListener)
            if (newView.isAvailable && newView.isAttachedToWindow) {
                updatePlayerSurface(newView.surfaceTexture)
            } else {
                updatePlayerSurface(null)
            }
            if (AccountSettingsHolder.get().getFeatureFlags().isEnabled()) attachTextureView(newView)
        } else {
            oldView?.setSurfaceTextureListener(null)
            updatePlayerSurface(null)
        }
    }

    private fun updatePlayerSurface(texture: SurfaceTexture?) {
        // A null texture clears the player's surface but keeps the held Surface object.
        if (texture == null) {
            player?.clearSurface()
        } else {
            surface?.release()
            surface = Surface(texture)
            surface?.let { player?.setSurface(it) }
        }
    }

    /**
     * Creates the Surface when a texture appears and clears it when the texture goes. Size changes
     * and frame updates need no action.
     */
    private inner class SurfaceListener : TextureView.SurfaceTextureListener {

        override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
            surface?.release()
            surface = Surface(texture)
            surface?.let { player?.setSurface(it) }
        }

        override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
            surface?.release()
            surface = null
            player?.clearSurface()
            // Returning true leaves releasing the texture to the TextureView.
            return true
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
    }
}
