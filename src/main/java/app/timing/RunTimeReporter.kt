package app.timing

import app.metrics.task.TaskExecutionMetrics
import app.metrics.task.TaskMetricsSender
import com.vk.core.apps.BuildInfo
import com.vk.core.util.parallelrunner.ParallelTaskRunner
import com.vk.core.util.parallelrunner.stat.tacker.RunStep

/**
 * Reports the execution time of a task run on the main runner against a fixed 5 second budget.
 *
 * Timing is only measured when stats are enabled.
 */
class RunTimeReporter(private val reporter: TaskMetricsSender) {
    fun measure(task: ParallelTaskRunner.NamedTask, step: RunStep) {
        // With stats off the task still runs, but no time is taken and nothing is recorded.
        if (!BuildInfo.isStatEnabled()) {
            task.run()
            return
        }

        // Every task gets the same fixed budget.
        val budgetMs = 5000L
        val startMs = System.currentTimeMillis()
        task.run()
        val elapsed = System.currentTimeMillis() - startMs
        // Goes negative once the task overruns the budget: 6200 ms elapsed records -1200.
        val remainingMs = budgetMs - elapsed

        reporter.record(
            TaskExecutionMetrics(
                timeSpentMs = elapsed.toInt(),
                remainingBudgetMs = remainingMs.toInt(),
                budgetExhausted = elapsed >= budgetMs,
                overrunDetected = elapsed >= budgetMs,
                taskName = task.name,
                thread = "main",
                phase = step.value
            )
        )
    }
}
