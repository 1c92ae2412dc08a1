package cancel.adapter

import app.disposable.Disposable
import app.task.Cancellable

/**
 * Cancelling the returned object disposes the wrapped disposable, and each call forwards to
 * dispose.
 */
fun toCancellable(disposable: Disposable): Cancellable =
    object : Cancellable {
        override fun cancel() {
            disposable.dispose()
        }
    }
