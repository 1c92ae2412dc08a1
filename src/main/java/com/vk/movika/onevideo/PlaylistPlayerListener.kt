/*
 * Turns player callbacks into playlist events. Each handler reads the player's current or reported
 * index and looks it up in the media source list. It then resolves that entry to a player item
 * through itemResolver. The item goes to the video-changed, queue-ended or item listener, and
 * errors pass straight to the error listener. The only mutable state is currentIndex, so position
 * discontinuities report a video change only when the index moves.
 */
package com.vk.movika.onevideo

import com.vk.movika.onevideo.extensions.logD
import com.vk.movika.onevideo.extensions.logW
import com.vk.movika.onevideo.extensions.safeGet
import com.vk.movika.sdk.player.base.listener.PlayerErrorListener
import com.vk.movika.sdk.player.base.listener.VideoChangedListener
import com.vk.movika.sdk.player.base.listener.VideoInQueueEndedListener
import videosource.VideoSource
import videosource.MediaSourceInfo
import one.video.exo.ExoOneVideoPlayer
import one.video.player.OneVideoPlayer
import one.video.player.PlayerListener
import one.video.player.error.OneVideoPlaybackException

class PlaylistPlayerListener(
    player: ExoOneVideoPlayer,
    private val videoChangedListener: VideoChangedListener,
    private val videoInQueueEndedListener: VideoInQueueEndedListener,
    private val playerErrorListener: PlayerErrorListener,
    private val itemResolver: PlayerItemResolver,
    playlistHandler: CompositePlayerItemListener,
) : PlayerListener, OneVideoPlayerHolder {
    private val player: OneVideoPlayer = player
    private val playlistHandler: PlayerItemListener = playlistHandler

    // Playlist index of the item last reported as current
    private var currentIndex = 0

    override fun getOnePlayer(): OneVideoPlayer = player

    override fun onPositionDiscontinuity(
        player: OneVideoPlayer,
        reason: OneVideoPlayer.DiscontinuityReason,
        oldPosition: MediaSourceInfo,
        newPosition: MediaSourceInfo
    ) {
        logD("OPEC_1") {
            "onPositionDiscontinuity: reason=$reason, old=$oldPosition, new=$newPosition, currentIndex=$currentIndex"
        }
        // A negative index returns before currentIndex is updated, so the last valid index is kept
        // for the next comparison.
        val newIndex = this.player.getCurrentIndex().takeIf { it >= 0 } ?: return

        if (newIndex != currentIndex) {
            val itemIndex = this.player.getCurrentIndex()
            // A missing list or a null from safeGet leaves mediaItem null, and onVideoChanged is
            // then called with null rather than skipped.
            val mediaItem = this.player.getMediaSourceList()?.safeGet(itemIndex)

            videoChangedListener.onVideoChanged(mediaItem?.let { itemResolver.invoke(it) })
        }
        // Stored on every non-negative discontinuity. Moving from 0 to 2 reports one change, and a
        // later discontinuity still at 2 reports none.
        currentIndex = newIndex
    }

    /**
     * Resolves the item at the current index when playback ends. Without one, the queue-ended
     * listener is skipped and only a warning is logged.
     */
    override fun onEnded(player: OneVideoPlayer) {
        val itemIndex = this.player.getCurrentIndex()
        val mediaItem = this.player.getMediaSourceList()?.safeGet(itemIndex)

        val playerItem = mediaItem?.let { itemResolver.invoke(it) }

        logD("OPEC_1") { "onEnded: item=$playerItem" }

        if (playerItem != null) {
            videoInQueueEndedListener.onVideoInQueueEnded(playerItem)
        } else logW("OPEC_1") { "onEnded: no item for the current index" }
    }

    override fun onPlaylistIndexChanged(player: OneVideoPlayer, index: Int) {
        logD("OPEC_1") { "onPlaylistIndexChanged: index=$index" }

        if (index < 0) {
            logW("OPEC_1") { "onPlaylistIndexChanged: ignored index=$index" }
            return
        }

        // An ArrayIndexOutOfBoundsException from resolving or from either handler call is caught
        // and logged, not rethrown.
        try {
            val playerItem = this.player.getMediaSourceList()?.safeGet(index)?.let { itemResolver.invoke(it) }
            if (playerItem == null) logW { "onPlaylistIndexChanged: no item for index=$index" }

            // The handler hears prepared and then stopped, in that order, even when the resolved
            // item is null.
            playlistHandler.onItemPrepared(playerItem)
            playlistHandler.onPlaybackStopped(playerItem)
        } catch (_: ArrayIndexOutOfBoundsException) {
            logW("OPEC_1") { "onPlaylistIndexChanged: failed to resolve item for index=$index" }
        }
    }

    /**
     * Only the exception reaches the error listener; the media source and player arguments are
     * dropped.
     */
    override fun onPlayerError(e: OneVideoPlaybackException, mediaSource: VideoSource?, player: OneVideoPlayer) {
        playerErrorListener.onPlayerError(e)
    }

    companion object
}
