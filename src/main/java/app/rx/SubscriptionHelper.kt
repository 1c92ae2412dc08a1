package app.rx

import io.reactivex.rxjava3.disposables.CompositeDisposable as b_2
import io.reactivex.rxjava3.disposables.Disposable as c_2

/**
 * Adds a subscription to a subscription container.
 */
object SubscriptionHelper {
    /**
     * Callable from Java as a static method, without INSTANCE.
     */
    @JvmStatic
    fun addSubscription(subscriptions: b_2, subscription: c_2) {
        subscriptions.add(subscription)
    }
}
