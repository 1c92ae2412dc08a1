/*
 * Runs each task on the calling thread, optionally inside a Tracer section. When enabled, it times
 * the task and registers TaskExecutionMetrics judged against a fixed 5000 ms timeout.
 */
package task.stat

import com.vk.core.util.parallelrunner.ParallelTaskRunner
import com.vk.core.util.parallelrunner.stat.tacker.RunStep
import com.vk.core.util.parallelrunner.stat.tacker.TaskExecutorType
import app.metrics.TaskExecutionMetrics
import app.metrics.TaskMetricsLogger
import tracing.Tracer

internal class SequentialStatRunner(
    private val statListener: TaskMetricsLogger,
    private val enabled: Boolean
) : TaskRunStep {

    override fun runTask(task: ParallelTaskRunner.k_2, step: RunStep) {
        // Tracing state is read once so that endSection pairs with beginSection.
        val tracing = Tracer.isEnabled()
        if (tracing) {
            Tracer.beginSection("ParallelTaskRunner ${task.name}")
        }
        // The finally block closes the section both on the early return and when the task throws.
        try {
            if (enabled.not()) {
                task.run()
                return
            }

            val time = System.currentTimeMillis()
            // If the task throws, no metrics are registered.
            task.run()
            val timeEnd = System.currentTimeMillis()
            val spent = timeEnd - time

            // Example: 1200 ms spent gives 3800 remaining with both flags false; 6000 ms spent
            // gives -1000 remaining with both flags true.
            val executionMetrics = TaskExecutionMetrics(
                spendMs = spent.toInt(),
                remainingMS = (TIMEOUT - spent).toInt(),
                outOfTime = spent >= TIMEOUT,
                underperformed = spent >= TIMEOUT,
                taskName = task.name,
                step = step.c(),
                taskExecutionThread = "main",
                executorType = TaskExecutorType.SEQUENTIAL.c(),
            )

            statListener.register(executionMetrics)
        } finally {
            if (tracing) {
                Tracer.endSection()
            }
        }
    }

    companion object {
        private const val TIMEOUT = 5000L
    }
}
