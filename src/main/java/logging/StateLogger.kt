package logging

import com.vk.log.L
import java.util.concurrent.atomic.AtomicReference

/**
 * Logs the changes of MVI observable states: the value held before, the new one, and whether the
 * update was silent.
 */
class StateLogger private constructor() {

    fun log(current: AtomicReference<*>, newValue: Any?, isSilent: Boolean) {
        L.d("state", current.get(), "->", newValue, if (isSilent) "(silent)" else "")
    }

    companion object {
        private val instance = StateLogger()

        @JvmStatic
        fun get(): StateLogger = instance
    }
}
