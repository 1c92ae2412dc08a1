/*
 * Forwards each PlayerItem from a VideoObservable's video-changed callback into a producer
 * channel. The listener stays registered only while collect is suspended in awaitClose.
 */
package com.vk.movika.sdk.base.flow.binding

import com.vk.movika.sdk.player.base.listener.VideoChangedListener
import com.vk.movika.sdk.player.base.model.PlayerItem
import com.vk.movika.sdk.player.base.observable.VideoObservable
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class VideoChangedFlowCollector(
    private val observable: VideoObservable,
) {

    suspend fun collect(producer: ProducerScope<PlayerItem>) {
        val videoChangedListener = VideoChangedListener {
            it.sendVideoItem(producer)
        }
        observable.addVideoChangedListener(videoChangedListener)
        producer.awaitClose {
            observable.removeVideoChangedListener(videoChangedListener)
        }
    }

    private companion object {
        private fun PlayerItem.sendVideoItem(
            producer: ProducerScope<PlayerItem>,
        ) {
            // The send result is ignored, so an item rejected without an exception is dropped
            // silently. Only a thrown error gets logged, inside trySendCatching.
            producer.trySendCatching(this)
        }
    }
}
