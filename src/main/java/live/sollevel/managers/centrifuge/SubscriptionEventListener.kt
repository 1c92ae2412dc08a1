/*
 * Turns realtime subscription callbacks into LocationDelegate values delivered through the
 * request's onEvent. Each publication payload is decoded as UTF-8, logged with the field "type",
 * and forwarded as a Message; an unsubscribe is forwarded as Unsubscribed.
 */
package live.sollevel.managers.centrifuge

import realtime.BaseSubscriptionListener
import realtime.PublicationEvent
import realtime.Subscription
import realtime.UnsubscribedEvent

class SubscriptionEventListener(
    private val request: SubscriptionRequest,
    private val owner: CentrifugeStreamEventsChannel
) : BaseSubscriptionListener() {
    override fun onPublication(sub: Subscription, event: PublicationEvent) {
        val message = event.data.toString(Charsets.UTF_8)
        owner.eventLogger.log(
            message = message,
            field = "type"
        )
        request.onEvent(
            LocationDelegate.Message(
                type = message
            )
        )
    }

    override fun onUnsubscribed(sub: Subscription, event: UnsubscribedEvent) {
        request.onEvent(
            LocationDelegate.Unsubscribed
        )
    }
}
