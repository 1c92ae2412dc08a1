/*
 * Adapts an RxJava Disposable into a Cancellable whose cancel disposes it.
 */
package cancel.adapter

import io.reactivex.rxjava3.disposables.Disposable
import app.task.Cancellable

fun toCancellable(disposable: Disposable): Cancellable =
    object : Cancellable {
        override fun cancel() {
            disposable.dispose()
        }
    }
