package calls

import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Handles the call buttons of a chat; destroy drops the calls it is waiting on.
 */
class CallsActionsHandler {
    val disposables = CompositeDisposable()

    fun destroy() {
        disposables.dispose()
    }
}
