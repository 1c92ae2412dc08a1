package subscription

import reactive.Observable2

/**
 * Emits SubscriptionInfo values to observers.
 */
interface SubscriptionInfoProvider {
    fun observeInfo(): Observable2<SubscriptionInfo>
}
