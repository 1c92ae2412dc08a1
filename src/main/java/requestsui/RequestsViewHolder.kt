package requestsui

import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The message requests list's view state with its subscriptions, which end with close.
 */
class RequestsViewHolder {
    private val subscriptions = CompositeDisposable()

    fun close() = subscriptions.dispose()
}
