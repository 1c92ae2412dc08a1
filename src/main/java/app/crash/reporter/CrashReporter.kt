/*
 * Reports a crash as a stats event only if a throwable in its cause chain has a frame from a class
 * whose name starts with "com.vk.". It then always hands the crash to the handler that was the
 * default when this object was built. causedByApp walks the cause chain and uses hasAppStackTrace
 * on each stack. The report is a JSON string holding the trimmed trace and the user agent.
 */
package app.crash.reporter

import com.vk.log.L
import com.vk.stat.sak.model.DebugStatsEventKey
import com.vk.stat.sak.scheme.StatSakEvent
import org.json.JSONObject
import stat.sak.ItemEvent
import kotlin.math.min

class CrashReporter(private val userAgent: String) : Thread.UncaughtExceptionHandler {

    /**
     * Read once at construction, so it holds the handler that was the default before this one;
     * when it is null, no handler is chained.
     */
    private val defaultHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    private fun hasAppStackTrace(trace: Array<StackTraceElement>): Boolean =
        trace.any { it.className.startsWith("com.vk.") }

    /**
     * Recursion stops at the first throwable with an app frame, or when the cause or its stack
     * trace is null.
     */
    private fun causedByApp(value: Throwable?): Boolean {
        value?.stackTrace
            ?.let { stack ->
                if (hasAppStackTrace(stack)) return true
                return causedByApp(value.cause)
            }
        return false
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        // Only crashes that pass through app code are reported; the trace is cut to 950 chars.
        if (causedByApp(e)) {
            val messageBody = e.stackTraceToString()
            // min keeps the end index in range, so a 400-char trace is kept whole and a 3000-char
            // trace becomes its first 950 chars.
            val messageWithBody = messageBody.substring(0, min(messageBody.length, 950))
            val data = JSONObject()
                .put("stacktrace", messageWithBody)
                .put("user_agent", userAgent)
                .toString()
            val event = StatSakEvent(DebugStatsEventKey.SUPERAPPKIT_CRASHES.key, data = data)
            ItemEvent(event).send()
            L.i(
                e
            )
        }
        // Runs whether or not the crash was reported, so the earlier handler sees every crash.
        defaultHandler?.uncaughtException(t, e)
    }

    companion object
}
