/*
 * Producer body for a channel flow. It builds a SubscriptionRequest whose events are pushed into
 * the producer, registers that request with the outer channel, then suspends until the flow is
 * closed.
 */
package live.sollevel.managers.centrifuge

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking

class ObserveEventsCoroutine(
    private val channel: String,
    private val token: String,
    private val outer: CentrifugeStreamEventsChannel
) {
    suspend operator fun invoke(producer: ProducerScope<LocationDelegate>) {
        val request = SubscriptionRequest(
            onEvent = {
                producer.trySendBlocking(it)
            },
            producer = producer,
            channel = channel,
            token = token
        )
        outer.registerSubscription(request = request)
        producer.awaitClose {
            outer.addSubscription(request = request)
        }
    }
}
