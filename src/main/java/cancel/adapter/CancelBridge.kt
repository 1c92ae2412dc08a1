/*
 * Adapts a tasks Cancelable to the app's Cancellable by forwarding each cancel call to the wrapped
 * object.
 */
@file:JvmName("CancelBridge")

package cancel.adapter

import app.task.Cancellable
import tasks.Cancelable

fun asCancellable(
    cancelable: Cancelable
): Cancellable = object : Cancellable {
    override fun cancel() {
        cancelable.cancel()
    }
}
