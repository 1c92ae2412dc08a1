/*
 * Builds log lines under one fixed tag and passes them to L as warning, error or debug entries.
 * Each line is prefixed with the event name suffixed by the logger id, followed by the calling
 * thread's name. The thread name is read at each call, so it reflects the caller's thread.
 */
package media.log

import com.vk.log.L

class MediaLogger(
    private val loggerId: Int
) {

    private val tag: String = "MEDIA_LOGGER"

    fun getLoggerId(): Int {
        return loggerId
    }

    fun getThreadName(): String {
        return Thread.currentThread().name
    }

    fun logWarning(event: String, message: String) {
        // Example: event "open", id 3 on thread "main" gives "open_3, main, " followed by the
        // message.
        L.log(L.LogType.w, tag, "${event}_$loggerId, ${getThreadName()}, $message")
    }

    fun logError(event: String, message: String, throwable: Throwable) {
        L.logWithThrowable(L.LogType.e, tag, "${event}_$loggerId, ${getThreadName()}, $message", throwable)
    }

    fun logDebug(event: String, message: String) {
        L.log(L.LogType.d, tag, "${event}_$loggerId, ${getThreadName()}, $message")
    }
}
