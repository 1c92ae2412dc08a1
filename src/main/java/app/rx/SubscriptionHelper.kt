package app.rx

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Adds a subscription to a subscription container.
 */
object SubscriptionHelper {
    /**
     * Callable from Java as a static method, without INSTANCE.
     */
    @JvmStatic
    fun addSubscription(subscriptions: CompositeDisposable, subscription: Disposable) {
        subscriptions.add(subscription)
    }
}
