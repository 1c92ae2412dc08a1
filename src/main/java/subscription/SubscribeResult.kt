package subscription

import events.OwnerEvent

/**
 * The outcome of a subscribe or unsubscribe request for one owner: the owner's id and whether the
 * user is subscribed now. As an OwnerEvent it is what the subscription tracker passes on.
 */
class SubscribeResult(
    val targetId: Long,
    val isSubscribed: Boolean,
) : OwnerEvent {
    override fun ownerId(): Long = targetId

    override fun isActive(): Boolean = isSubscribed
}
