package logging

import com.vk.log.L

/**
 * Logs what goes through MVI features: each action a feature handles is given to the observer.
 */
object MviLogger {

    private val observer = Observer()

    @JvmStatic
    fun observer(): Observer = observer

    class Observer internal constructor() {
        fun onAction(action: Any?) {
            L.d("action", action)
        }
    }
}
