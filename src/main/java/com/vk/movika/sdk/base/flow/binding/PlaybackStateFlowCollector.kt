/*
 * Bridges PlaybackObservable callbacks into a coroutine channel. collect registers a listener that
 * pushes each PlaybackState into the producer. It then suspends until the channel closes and
 * unregisters the listener. A state that cannot be sent is dropped with a warning log.
 */
package com.vk.movika.sdk.base.flow.binding

import com.vk.movika.sdk.player.base.listener.PlaybackStateListener
import com.vk.movika.sdk.player.base.listener.PlaybackStateListener.PlaybackState
import com.vk.movika.sdk.player.base.observable.PlaybackObservable
import com.vk.movika.sdk.utils.logW
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class PlaybackStateFlowCollector(
    private val observable: PlaybackObservable,
) {

    suspend fun collect(producer: ProducerScope<PlaybackStateListener.PlaybackState>) {
        val playbackStateListener = PlaybackStateListener {
            it.sendPlaybackState(producer)
        }
        observable.addPlaybackStateListener(playbackStateListener)
        // Suspends until the channel is closed or the producer is cancelled, so collect does not
        // return before then.
        producer.awaitClose {
            observable.removePlaybackStateListener(playbackStateListener)
        }
    }

    private companion object {
        private fun PlaybackState.sendPlaybackState(
            producer: ProducerScope<PlaybackState>,
        ) {
            // trySendCatching returns false when trySend fails or throws.
            if (producer.trySendCatching(this)) return
            producer.logW { "Can not send playback state (trySendCatching)! $this" }
        }
    }
}
