package events

import java.util.concurrent.CopyOnWriteArraySet

/**
 * App-wide screen events: a listener registers while it is alive and hears when the current
 * screen's state changes and how far a screen transition has gone.
 */
object GlobalEvents {

    private val listeners = CopyOnWriteArraySet<Listener>()

    @JvmStatic
    fun register(listener: Listener) {
        listeners += listener
    }

    @JvmStatic
    fun unregister(listener: Listener) {
        listeners -= listener
    }

    interface Listener {
        fun onChanged() {}

        fun onValueChanged(maxProgress: Int) {}
    }
}
