/*
 * Adapts OneVideoPlayer listener callbacks into PlaybackStateListener states one to one: idle,
 * ended, buffering and ready each forward the matching PlaybackState constant to the wrapped
 * listener. Being a data class, two forwarders that wrap equal listeners compare equal.
 */
package com.vk.movika.onevideo

import com.vk.movika.sdk.player.base.listener.PlaybackStateListener
import one.video.player.OneVideoPlayer

/** Handle One-Video state events and transmit them to [PlaybackStateListener]. */
internal data class PlaybackStateForwarder(private val listener: PlaybackStateListener) : OneVideoPlayer.Listener {

    override fun onIdle(player: OneVideoPlayer) {
        // Each override runs the default super handler before it notifies the listener.
        super.onIdle(player)
        listener.onPlaybackState(PlaybackStateListener.PlaybackState.IDLE)
    }

    override fun onPlaybackEnded(player: OneVideoPlayer) {
        super.onPlaybackEnded(player)
        listener.onPlaybackState(PlaybackStateListener.PlaybackState.ENDED)
    }

    override fun onBuffering(player: OneVideoPlayer) {
        super.onBuffering(player)
        listener.onPlaybackState(PlaybackStateListener.PlaybackState.BUFFERING)
    }

    override fun onReady(player: OneVideoPlayer) {
        super.onReady(player)
        listener.onPlaybackState(PlaybackStateListener.PlaybackState.READY)
    }
}
