package app.rx

import pa0.b_2
import pa0.c_2

/**
 * Adds a subscription to a subscription container.
 */
object SubscriptionHelper {
    /**
     * Callable from Java as a static method, without INSTANCE.
     */
    @JvmStatic
    fun addSubscription(subscriptions: b_2, subscription: c_2) {
        subscriptions.a(subscription)
    }
}
