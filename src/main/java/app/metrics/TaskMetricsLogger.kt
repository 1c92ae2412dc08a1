/*
 * Collects execution metrics per task and writes each one to the log. It sends them as stat events
 * from a background executor, no more than once per four hours unless the stored time is ahead of
 * the current uptime. register fills a concurrent map, and dispatchReport logs on the calling
 * thread before queueing sendMetrics on the executor. shouldSend gates the sending with a
 * timestamp kept in preferences.
 */
package app.metrics

import android.os.SystemClock
import app.stats.StatEvent
import com.vk.core.apps.BuildInfo
import com.vk.core.extensions.toInt
import com.vk.core.preference.Preference
import com.vk.log.L
import com.vk.stat.model.DevNullEventKey
import com.vk.stat.scheme.SchemeStat.TypeDevNullItem
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

/**
 * Логирует показатели времени выполнения задач
 */
public class TaskMetricsLogger(private val executorProvider: () -> ExecutorService) {
    /**
     * The map is keyed by taskName, so registering another task with the same name replaces the
     * earlier entry.
     */
    private val metricsMap = ConcurrentHashMap<String, TaskExecutionMetrics>()

    fun register(taskMetrics: TaskExecutionMetrics) {
        metricsMap[taskMetrics.taskName] = taskMetrics
    }

    fun dispatchReport() {
        for (metrics in metricsMap.values) {
            L.log(TAG, "${metrics.taskName} ${metrics.executionTime}")
        }

        // executorProvider is invoked on every dispatch. The map is read again when the task runs,
        // so entries registered in between are also sent.
        executorProvider().execute { sendMetrics() }
    }

    private fun sendMetrics() {
        // shouldSend stores the new timestamp itself, so the interval restarts before any event
        // goes out.
        if (!shouldSend()) return
        for (metrics in metricsMap.values) {
            val item = TypeDevNullItem(
                devNullEventKey = DevNullEventKey.PARALLEL_TASK_STATE.key,
                executionTime = metrics.executionTime,
                availableTime = metrics.availableTime,
                canOptimize = metrics.canOptimize?.toInt(),
                canAnr = metrics.canAnr.toInt(),
                appBuild = BuildInfo.Current.appBuild(),
                appVersionCode = BuildInfo.appVersion(),
                taskName = metrics.taskName,
                stepKey = metrics.stepKey,
                threadType = metrics.threadType,
                executorType = metrics.executorType
            )
            StatEvent().addItem(item).send()
        }
    }

    private fun shouldSend(): Boolean {
        val currentTime = SystemClock.elapsedRealtime()
        val lastSendTime = Preference.getLong(PREFS, PREF_KEY_SEND_TIME)
        // A send happens when the stored value is 0, when elapsedRealtime is below it (uptime
        // restarts at boot), or when 4 hours have passed. For example, stored 1,000 and now
        // 14,400,999 gives 14,399,999, which is less than 14,400,000, so nothing is sent.
        return (lastSendTime == 0L || currentTime < lastSendTime || (currentTime - lastSendTime >= SEND_INTERVAL_MS)).also { result ->
            if (result) {
                Preference.putLong(PREFS, PREF_KEY_SEND_TIME, currentTime)
            }
        }
    }

    private companion object {
        private const val TAG = "TaskExecutionMetricsLogger"
        private val SEND_INTERVAL_MS = TimeUnit.HOURS.toMillis(4)
        private const val PREFS = "task_execution_metrics_prefs"
        private const val PREF_KEY_SEND_TIME = "task_execution_metrics_send_time"
    }
}
