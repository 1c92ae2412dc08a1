/*
 * TV input service that plays trailer previews for the home-screen programs built by
 * TvChannelPublisher. Each session takes a player from a shared pool when it is created, sets it
 * to loop and mutes it, and returns it to the pool on release. onTune reads the trailer location
 * from the "path" query parameter of the tuned URI, starts playback and reports availability to
 * the system. onSetSurface hands the system's surface to the player. Caption and volume requests
 * are ignored.
 */
package com.vk.tv.base.channels

import android.content.Context
import android.media.tv.TvInputManager
import android.media.tv.TvInputService
import android.net.Uri
import android.view.Surface
import app.data.provider.ActivityLifecycleListener
import app.di.scope.DiFactory
import com.vk.di.DiRegistry
import com.vk.tv.di.component.UtilsComponent
import com.vk.tv.utils.VideoPlayerPool
import common.LazyFactory
import kotlin.text.isNotEmpty
import one.video.player.OneVideoPlayer
import one.video.player.RepeatMode
import one.video.player.SurfaceRegistry
import videosource.FileVideoSource

class TvHomeChannelPreviewService : TvInputService(), ActivityLifecycleListener {
    /**
     * The pool is resolved lazily through DI the first time playerPool is read.
     */
    private val playerPoolProvider = LazyFactory.create {
        DiRegistry.resolve(DiFactory.createForCustomScope(this), UtilsComponent::class).utils
    }

    val playerPool: VideoPlayerPool
        get() = playerPoolProvider.value

    override fun onCreateSession(inputId: String): Session? {
        return PreviewSession(this, playerPool)
    }

    inner class PreviewSession(context: Context, private val pool: VideoPlayerPool) :
        Session(context) {
        /**
         * Nullable and cleared on release; every use goes through a safe call, so calls do nothing
         * while it is null.
         */
        private var player: OneVideoPlayer?

        init {
            player = pool.acquire()
            player?.repeatMode = RepeatMode.ALWAYS
            player?.setVolume(0f)
        }

        override fun onRelease() {
            // The player is stopped and detached from this session's surface before it goes back
            // to the pool, so the next session does not draw onto it.
            player?.stop(true)
            player?.setSurfaceRegistry(null)
            player?.let {
                pool.release(it)
            }
            player = null
        }

        override fun onSetCaptionEnabled(enabled: Boolean) {}
        override fun onSetStreamVolume(volume: Float) {}

        override fun onTune(channelUri: Uri): Boolean {
            // Buffering is reported first, then switched to available once playback starts, or to
            // unknown when no path is present.
            notifyVideoUnavailable(TvInputManager.VIDEO_UNAVAILABLE_REASON_BUFFERING)
            val path = channelUri.getQueryParameter("path") ?: ""
            if (path.isNotEmpty()) {
                val source = FileVideoSource(Uri.parse(path))
                player?.play(source, 0L, false)
                notifyVideoAvailable()
            } else {
                notifyVideoUnavailable(TvInputManager.VIDEO_UNAVAILABLE_REASON_UNKNOWN)
            }
            // Returns true even when there is no path; failure is reported only through
            // notifyVideoUnavailable.
            return true
        }

        override fun onSetSurface(surface: Surface?): Boolean {
            // Each call wraps the new surface, which may be null, in a fresh SurfaceRegistry.
            val surfaceRegistry = SurfaceRegistry()
            surfaceRegistry.setSurface(surface)
            player?.setSurfaceRegistry(surfaceRegistry)
            return true
        }
    }
}
