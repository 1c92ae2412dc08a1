package events

/**
 * A change about an owner (a user or, with a negative id, a group): whose it is and whether the
 * owner's state is now on (for a subscription: subscribed).
 */
interface OwnerEvent {

    fun ownerId(): Long

    fun isActive(): Boolean
}
