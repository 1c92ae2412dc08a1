/*
 * Fans Activity-style lifecycle callbacks out to a set of registered LifecycleListener objects.
 * The dispatcher is itself a LifecycleListener, so it can be nested or passed wherever a single
 * listener is expected. Callers add and remove listeners through the public listeners set. Each
 * callback iterates a snapshot copy, and onDestroy notifies every listener before emptying the
 * set.
 */
package app.lifecycle

import android.content.res.Configuration
import android.os.Bundle

class LifecycleDispatcher : LifecycleListener {
    /**
     * Because this is a HashSet, a listener added twice is called once per event, and the call
     * order is unspecified.
     */
    val listeners = hashSetOf<LifecycleListener>()

    override fun onStart() {
        // toList() copies the set first, so a listener that adds or removes listeners during
        // dispatch does not trigger a ConcurrentModificationException.
        for (listener in listeners.toList()) {
            listener.onStart()
        }
    }

    override fun onStop() {
        for (listener in listeners.toList()) {
            listener.onStop()
        }
    }

    override fun onDestroy() {
        for (listener in listeners.toList()) {
            listener.onDestroy()
        }
        // The set is cleared only after all listeners have received onDestroy, so none misses that
        // final event.
        clearListeners()
    }

    override fun onPause() {
        for (listener in listeners.toList()) {
            listener.onPause()
        }
    }

    override fun onResume() {
        for (listener in listeners.toList()) {
            listener.onResume()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        for (listener in listeners.toList()) {
            listener.onCreate(savedInstanceState)
        }
    }

    override fun onPostResume() {
        for (listener in listeners.toList()) {
            listener.onPostResume()
        }
    }

    override fun onRestart() {
        for (listener in listeners.toList()) {
            listener.onRestart()
        }
    }

    fun clearListeners() {
        listeners.clear()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        for (listener in listeners.toList()) {
            listener.onConfigurationChanged(newConfig)
        }
    }
}
