/*
 * Wraps each ScreenLifecycleObserver in a LifecycleEventObserver that forwards only ON_PAUSE and
 * ON_RESUME. The wrapper is kept in a map keyed by the observer, so removeObserver can detach the
 * same instance from the owner's lifecycle.
 */
package screenlifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * The pause and resume of [owner] (a fragment's view lifecycle) as a [ScreenLifecycle].
 */
class LifecycleOwnerScreenLifecycle(private val owner: LifecycleOwner) : ScreenLifecycle {
    private val observers = HashMap<ScreenLifecycleObserver, LifecycleEventObserver>()

    override fun addObserver(observer: ScreenLifecycleObserver) {
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> observer.onPause()
                Lifecycle.Event.ON_RESUME -> observer.onResume()
                else -> Unit
            }
        }
        observers[observer] = lifecycleObserver
        // The lifecycle replays events up to its current state, so adding while the owner is
        // resumed calls onResume at once.
        owner.lifecycle.addObserver(lifecycleObserver)
    }

    override fun removeObserver(observer: Any) {
        // An observer that was never added is ignored.
        observers.remove(observer)?.let { owner.lifecycle.removeObserver(it) }
    }
}
