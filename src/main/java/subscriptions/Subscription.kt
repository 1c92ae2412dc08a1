package subscriptions

/**
 * A screen's subscription that ends with release.
 */
interface Subscription {
    fun release()
}
