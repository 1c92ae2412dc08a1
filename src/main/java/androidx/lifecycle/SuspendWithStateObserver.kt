/*
 * Resumes a suspended caller when its lifecycle rises to targetState. On that event the observer
 * detaches, runs block and resumes the continuation with the result or the thrown error. On
 * ON_DESTROY it detaches and resumes with LifecycleDestroyedException. All four fields must be set
 * before the observer is registered.
 */
package androidx.lifecycle

import kotlinx.coroutines.CancellableContinuation

class SuspendWithStateObserver : LifecycleEventObserver {
    lateinit var block: () -> Any?
    lateinit var continuation: CancellableContinuation<Any?>
    lateinit var lifecycle: Lifecycle
    lateinit var targetState: Lifecycle.State
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        // upTo gives the event that enters targetState, for example ON_START for STARTED.
        if (event == Lifecycle.Event.upTo(targetState)) {
            lifecycle.removeObserver(this)
            val value = continuation
            // An exception from block goes to the resumed caller instead of escaping this
            // callback.
            val result = try {
                Result.success(block())
            } catch (error: Throwable) {
                Result.failure(error)
            }
            value.resumeWith(result)
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            lifecycle.removeObserver(this)
            continuation.resumeWith(Result.failure(LifecycleDestroyedException()))
        }
    }
}
