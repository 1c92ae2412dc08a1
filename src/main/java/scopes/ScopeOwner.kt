package scopes

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CopyOnWriteArrayList
import screen.ScreenLifecycle
import screen.ScreenLifecycleListener
import screenlifecycle.ScreenLifecycleObserver

/**
 * The screen lifecycle of a fragment as its views see it: observers hear each pause and resume,
 * and on every resume after the first the listeners are asked to take the focus back (the screen
 * comes back from one it opened).
 */
fun scopeOwnerOf(owner: LifecycleOwner): ScreenLifecycle {
    val observers = CopyOnWriteArrayList<ScreenLifecycleObserver>()
    val listeners = CopyOnWriteArrayList<ScreenLifecycleListener>()
    owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        private var resumedBefore = false

        override fun onResume(owner: LifecycleOwner) {
            observers.forEach { it.onResume() }
            if (resumedBefore) listeners.forEach { it.requestFocus() }
            resumedBefore = true
        }

        override fun onPause(owner: LifecycleOwner) {
            observers.forEach { it.onPause() }
        }
    })
    return object : ScreenLifecycle {
        override fun addObserver(observer: ScreenLifecycleObserver) {
            observers.add(observer)
        }

        override fun removeObserver(observer: Any) {
            observers.remove(observer)
        }

        override fun addListener(listener: ScreenLifecycleListener) {
            listeners.add(listener)
        }

        override fun removeListener(listener: ScreenLifecycleListener) {
            listeners.remove(listener)
        }
    }
}
