package common

import com.vk.log.L

/**
 * Debug messages of the start-up machinery, written to the app log.
 */
object DebugLog {

    @JvmStatic
    fun log(message: String) {
        L.d(message)
    }
}
