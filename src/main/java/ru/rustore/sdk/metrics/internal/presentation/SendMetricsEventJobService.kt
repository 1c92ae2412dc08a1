/*
 * Android job that drains stored metrics events off the main thread. onStartJob launches a
 * cancellable task that sends batches under HeaderColor.lock until storage is empty, and its
 * callback then calls jobFinished. onStopJob flags the stop and cancels the task.
 */
package ru.rustore.sdk.metrics.internal.presentation

import android.app.job.JobParameters
import android.app.job.JobService

import metrics.EventsBatch
import metrics.HeaderColor
import metrics.MetricsDependencies

import ru.rustore.sdk.core.tasks.Task
import ru.rustore.sdk.executor.TaskUtils
import ru.rustore.sdk.executor.ThreadYielder

internal class SendMetricsEventJobService : JobService() {

    var currentTask: Task<Unit>? = null

    /**
     * Read on the pool thread, hence volatile. Once it is set, the completion callback no longer
     * calls jobFinished.
     */
    @Volatile
    var stopRequested = false

    val dependencies: MetricsDependencies by lazy {
        // Locking on the companion makes concurrent first uses share one MetricsDependencies
        // instance.
        synchronized(MetricsDependencies) {
            MetricsDependencies.instance
                ?: MetricsDependencies(applicationContext).also { MetricsDependencies.instance = it }
        }
    }

    override fun onStartJob(params: JobParameters): Boolean {
        currentTask = TaskUtils.executeCancellable(dependencies.executor, { error ->
            if (!stopRequested) {
                // false asks for no reschedule, on success and on error alike.
                jobFinished(params, false)
            }
        }, {
            val metricsSender = dependencies.metricsSender
            // Sends stored events batch by batch until the storage is empty.
            synchronized(HeaderColor.lock) {
                while (true) {
                    val batch = metricsSender.storage.nextBatch()
                    if (batch == EventsBatch.Empty) {
                        return@executeCancellable
                    }
                    if (batch is EventsBatch.Events) {
                        metricsSender.client.send(batch.events)
                    }
                    // After cancel(true) this throws InterruptedException, which ends the loop,
                    // and the task fails with it.
                    ThreadYielder.yieldThread()
                }
            }
        })

        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        stopRequested = true
        currentTask?.cancel()

        return true
    }

    companion object {
        const val JOB_ID = 0
    }
}
