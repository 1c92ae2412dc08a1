/*
 * Ties a coroutine scope to a lifecycle: when the lifecycle reaches DESTROYED, the scope stops
 * observing and cancels its coroutine context.
 */
package androidx.lifecycle

import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

class LifecycleCoroutineScopeImpl(
    override val lifecycle: Lifecycle,
    override val coroutineContext: CoroutineContext
) : LifecycleCoroutineScope(), LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // DESTROYED is the lowest state, so this matches only DESTROYED.
        if (this.lifecycle.currentState <= Lifecycle.State.DESTROYED) {
            this.lifecycle.removeObserver(this)
            this.coroutineContext.cancel()
        }
    }
}
