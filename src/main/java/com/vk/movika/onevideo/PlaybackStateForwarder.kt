package com.vk.movika.onevideo

import com.vk.movika.sdk.player.base.listener.PlaybackStateListener
import one.video.player.OneVideoPlayer

/** Handle One-Video state events and transmit them to [PlaybackStateListener]. */
internal data class PlaybackStateForwarder(private val listener: PlaybackStateListener) : OneVideoPlayer.a_2 {

    /**
     * Each override calls super first, then forwards one fixed state. Data-class equality compares
     * only the listener, so two forwarders wrapping the same listener are equal.
     */
    override fun G(player: OneVideoPlayer) {
        super.G(player)
        listener.onPlaybackState(PlaybackStateListener.PlaybackState.IDLE)
    }

    override fun d(player: OneVideoPlayer) {
        super.d(player)
        listener.onPlaybackState(PlaybackStateListener.PlaybackState.ENDED)
    }

    override fun k(player: OneVideoPlayer) {
        super.k(player)
        listener.onPlaybackState(PlaybackStateListener.PlaybackState.BUFFERING)
    }

    override fun v(player: OneVideoPlayer) {
        super.v(player)
        listener.onPlaybackState(PlaybackStateListener.PlaybackState.READY)
    }
}
