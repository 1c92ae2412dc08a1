package sync

import io.reactivex.rxjava3.disposables.Disposable

/**
 * Holds a screen's subscription to the messenger's sync state until the screen lets it go.
 */
class ChatSyncHelper(private val subscription: Disposable) {

    fun dispose() = subscription.dispose()
}
