/*
 * Contract that exposes subscription info as an Rx Observable stream.
 */
package subscription

import io.reactivex.rxjava3.core.Observable

interface SubscriptionInfoProvider {
    fun observeInfo(): Observable<SubscriptionInfo>
}
