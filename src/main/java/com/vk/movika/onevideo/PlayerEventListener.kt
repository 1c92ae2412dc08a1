/*
 * Bridges OneVideoPlayer events to the SDK listeners. Handlers that need an item take an index,
 * fetch its source through A()?.c(index) on the stored player, and map that source to a PlayerItem
 * with itemResolver. Errors go to errorListener. The one piece of mutable state,
 * lastPlaylistIndex, keeps discontinuity events from reporting the same index twice in a row.
 */
package com.vk.movika.onevideo

import android.net.Uri
import com.vk.movika.sdk.player.base.listener.PlayerErrorListener
import com.vk.movika.sdk.player.base.listener.VideoChangedListener
import com.vk.movika.sdk.player.base.listener.VideoInQueueEndedListener
import com.vk.movika.sdk.utils.logE
import com.vk.movika.sdk.utils.logW
import one.video.player.error.OneVideoPlaybackException
import one.video.player.OneVideoPlayer
import java.io.IOException
import app.player.media.q_2
import app.player.media.s_2

/** Handle One-Video player events and transmit them to the player listeners. */
internal class PlayerEventListener(
    private val player: OneVideoPlayer,
    private val videoChangedListener: VideoChangedListener,
    private val queueEndedListener: VideoInQueueEndedListener,
    private val errorListener: PlayerErrorListener,
    private val itemResolver: PlayerItemResolver,
    private val playlistItemListener: OnePlayerComponents.PlayerItemListener,
) : OneVideoPlayer.a_2 {

    /** Store last index to prevent [VideoChangedListener.onVideoChanged] call on another playlist-modify events.  */
    private var lastPlaylistIndex = 0

    /**
     * Notifies queueEndedListener with the item at the current index, and returns silently if the
     * source or the resolved item is null.
     */
    override fun d(player: OneVideoPlayer) {
        super.d(player)
        val index = this.player.J()
        val source = this.player.A()?.c(index)
        val item = source?.let(itemResolver::invoke) ?: return
        queueEndedListener.onVideoInQueueEnded(item)
    }

    override fun g(player: OneVideoPlayer, index: Int) {
        // A negative index is logged and dropped before any listener or super handler runs.
        if (index < 0) {
            logW {
             "onPlaylistItemIndexChanged: index = $index. IGNORE!"
            }
            return
        }
        try {
            val item = this.player.A()?.c(index)?.let { itemResolver.invoke(it) }

            // The pre and post hooks wrap the default handler and receive the same item, which is
            // null when A() returns null.
            playlistItemListener.onPrePlaylistItemChanged(item)
            super.g(player, index)
            playlistItemListener.onPostPlaylistItemChanged(item)
        } catch (e: ArrayIndexOutOfBoundsException) {
            logW { "onPlaylistItemIndexChanged: can not resolve item with index = $index" }
        }
    }

    override fun o(player: OneVideoPlayer, dataSpec: Uri, exception: IOException) {
        super.o(player, dataSpec, exception)
        errorListener.onPlayerError(exception)

        logE(exception) { "onLoadError: $exception" }
    }

    override fun y(exception: OneVideoPlaybackException, videoSource: s_2, player: OneVideoPlayer) {
        super.y(exception, videoSource, player)
        errorListener.onPlayerError(exception)
    }

    override fun z(player: OneVideoPlayer, reason: OneVideoPlayer.DiscontinuityReason, oldPosition: q_2) {
        super.z(player, reason, oldPosition)
        val index = this.player.J()
        // The index is read from the stored player, not the parameter, and a negative index leaves
        // lastPlaylistIndex unchanged. Because the field starts at 0, a first event at index 0
        // notifies nobody. Moving from 0 to 1 fires once, and later events still at 1 do not.
        if (index >= 0) {
            if (index != lastPlaylistIndex) {
                val source = this.player.A()?.c(this.player.J())
                val item = source?.let(itemResolver::invoke)
                videoChangedListener.onVideoChanged(item)
            }
            lastPlaylistIndex = index
        }
    }
}
