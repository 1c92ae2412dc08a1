package subscriptions

/**
 * An item a mini app sells by subscription.
 */
data class SubscriptionItem(val id: String, val title: String)
