/*
 * Turns time-point callbacks from a TimePointsObservable into Unit signals on a producer channel.
 * It keeps its ChannelTimePointListener registered only until the channel closes.
 */
package com.vk.movika.sdk.base.flow.binding

import com.vk.movika.sdk.player.base.observable.TimePointsObservable
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class TimePointFlowCollector(
    private val observable: TimePointsObservable,
) {

    suspend fun collect(
        producer: ProducerScope<Unit>,
    ) {
        val listener = ChannelTimePointListener<Unit>(producer, false, true)
        observable.addOnTimePointListener(listener)
        producer.awaitClose {
            observable.removeOnTimePointListener(listener)
        }
    }
}
