/*
 * Holds an atomically swappable state that starts as App.EMPTY, next to an events store.
 */
package app.state2

import app.launcher.LauncherIconStore
import java.util.concurrent.atomic.AtomicReference

class StateHolder {

    val state = AtomicReference<Any>()
    val events = LauncherIconStore()

    init {
        state.set(App.EMPTY)
    }
}
