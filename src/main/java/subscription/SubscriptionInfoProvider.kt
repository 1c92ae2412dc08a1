package subscription

import io.reactivex.rxjava3.core.Observable as Observable2

/**
 * Emits SubscriptionInfo values to observers.
 */
interface SubscriptionInfoProvider {
    fun observeInfo(): Observable2<SubscriptionInfo>
}
