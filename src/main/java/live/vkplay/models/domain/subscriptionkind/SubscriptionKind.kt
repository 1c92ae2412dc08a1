package live.vkplay.models.domain.subscriptionkind

/**
 * The kind of the user's subscription to a channel. It travels by name (JSON, Parcel, database),
 * and a channel without one has NONE, the only value the code names.
 */
enum class SubscriptionKind {
    NONE
}
