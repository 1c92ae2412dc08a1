/*
 * Emits into a producer channel the PlayerItem whose queued video ended. collect adds a
 * VideoInQueueEndedListener, suspends until the channel is closed or cancelled, and then removes
 * it.
 */
package com.vk.movika.sdk.base.flow.binding

import com.vk.movika.sdk.player.base.listener.VideoInQueueEndedListener
import com.vk.movika.sdk.player.base.model.PlayerItem
import com.vk.movika.sdk.player.base.observable.VideoObservable
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class VideoInQueueEndedFlowCollector(
    private val observable: VideoObservable,
) {

    suspend fun collect(producer: ProducerScope<PlayerItem>) {
        val videoInQueueEndedListener = VideoInQueueEndedListener {
            it.sendVideoInQueueEndedItem(producer)
        }
        observable.addVideoInQueueEndedListener(videoInQueueEndedListener)
        // Runs on close or cancellation, so the listener does not outlive the collection.
        producer.awaitClose {
            observable.removeVideoInQueueEndedListener(videoInQueueEndedListener)
        }
    }

    private companion object {
        private fun PlayerItem.sendVideoInQueueEndedItem(
            producer: ProducerScope<PlayerItem>,
        ) {
            // A rejected send is not logged here, and the item is lost.
            producer.trySendCatching(this)
        }
    }
}
