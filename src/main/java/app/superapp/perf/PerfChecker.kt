/*
 * Measures the interval between start and finish and reports it as a stat event and a log line;
 * subclasses supply only the event name and key. The timestamps live in the instance, which is one
 * shared singleton for each object subclass. finish copies and clears them, then a named executor
 * looks up the default WebView user agent and sends the report.
 */
package app.superapp.perf

import android.content.Context
import android.webkit.WebSettings
import com.vk.stat.sak.model.DebugStatsEventKey
import com.vk.stat.sak.scheme.StatSakEvent
import com.vk.superapp.core.utils.AppLogger2
import org.json.JSONObject
import stat.sak.ItemEvent
import superapp.config.SuperAppApi

abstract class PerfChecker {

    private var startTime = 0L
    private var endTime = 0L

    fun start() {
        startTime = ElapsedClock.elapsedRealtime()
    }

    fun finish(context: Context?) {
        endTime = ElapsedClock.elapsedRealtime()

        // startTime stays 0 unless start ran since the last reset, so finish without start only
        // clears state and reports nothing.
        if (startTime > 0L) {
            val checker = this
            val start = startTime
            val end = endTime
            // Clearing before the async send lets a new start begin at once without changing the
            // values being reported.
            reset()
            val executorName = "SAKPerfChecker_Saver_${checker::class.java.simpleName}"

            // The measurement is sent from a separate, named executor.
            SuperAppApi.executorProvider
                .createNamedExecutor(executorName)
                .execute {
                    sendWithUserAgent(checker, context, start, end)
                }
        } else {
            reset()
        }
    }

    private fun reset() {
        startTime = 0L
        endTime = 0L
    }

    private fun send(userAgent: String, start: Long, end: Long) {
        val event = StatSakEvent(
            key = getEventKey().value,
            name = getEventName(),
            data = JSONObject()
                .put("time", (end - start).toString())
                .put(
                    "user_agent",
                    userAgent
                )
                .toString(),
        )

        ItemEvent(event).send()

        AppLogger2.log(
            "performance: ${getEventName()} time is ${end - start}"
        )
    }

    abstract fun getEventName(): String
    abstract fun getEventKey(): DebugStatsEventKey

    companion object {

        private fun sendWithUserAgent(
            checker: PerfChecker,
            context: Context?,
            start: Long,
            end: Long
        ) {
            val ua = context?.let { WebSettings.getDefaultUserAgent(it) } ?: ""
            checker.send(ua, start, end)
        }
    }
}
