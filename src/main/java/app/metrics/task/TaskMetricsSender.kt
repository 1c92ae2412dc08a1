/*
 * Keeps the latest metrics for each task name. scheduleSend then runs sendAll on an executor
 * thread, which turns each entry into a dev-null stat event. Sending is throttled by a timestamp
 * kept in preferences.
 */
package app.metrics.task

import android.os.SystemClock
import app.stat.events.DevNullEventBuilder
import com.vk.core.extensions.toInt
import com.vk.core.preference.Preference
import com.vk.stat.model.DevNullEventKey
import com.vk.stat.scheme.SchemeStat.TypeDevNullItem
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

class TaskMetricsSender(
    val executorProvider: () -> ExecutorService
) {

    /**
     * Keyed by taskName, so a newer run of the same task replaces the older one. A concurrent map
     * lets callers add entries while sendAll iterates on the executor.
     */
    val pendingMetrics = ConcurrentHashMap<String, TaskExecutionMetrics>()

    private companion object {
        val SEND_INTERVAL_MS = TimeUnit.HOURS.toMillis(4)
    }

    fun addMetrics(metrics: TaskExecutionMetrics) {
        pendingMetrics[metrics.taskName] = metrics
    }

    /**
     * This check also claims the send slot: whenever it returns true, it stores now as the last
     * send time.
     */
    fun shouldSend(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val prefs = Preference.getLong("task_execution_metrics_prefs", "task_execution_metrics_send_time")
        // A stored 0 means nothing has been sent yet. elapsedRealtime restarts at boot, so a
        // stored 10,000,000 followed by now = 5,000 after a reboot counts as due.
        val shouldSend = prefs == 0L || now < prefs || now - prefs >= SEND_INTERVAL_MS
        if (shouldSend) {
            Preference.putLong("task_execution_metrics_prefs", "task_execution_metrics_send_time", now)
        }
        return shouldSend
    }

    fun scheduleSend() {
        executorProvider().execute(::sendAll)
    }

    private fun sendAll() {
        if (!shouldSend()) {
            return
        }
        pendingMetrics.values.forEach { metrics ->
            val item = TypeDevNullItem(
                DevNullEventKey.PARALLEL_TASK_STATE.key,
                taskName = metrics.taskName,
                executionTime = metrics.executionTime,
                stepKey = metrics.stepKey,
                availableTime = metrics.availableTime,
                threadType = metrics.threadType,
                canAnr = metrics.canAnr.toInt(),
                canOptimize = metrics.canOptimize?.toInt()
            )
            DevNullEventBuilder().setItem(item).send()
        }
    }
}
