package imlist

import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Drives the dialogs list's loading; its subscriptions end with dispose.
 */
class ListController {
    private val subscriptions = CompositeDisposable()

    fun dispose() = subscriptions.dispose()
}
