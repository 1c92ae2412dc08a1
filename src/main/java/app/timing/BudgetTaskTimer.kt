/*
 * Each measure call subtracts its elapsed time from one atomic counter shared by all concurrent
 * tasks. It then reports that time against both the remaining total and a per-task budget.
 */
package app.timing

import app.metrics.task.TaskExecutionMetrics
import app.metrics.task.TaskMetricsSender
import com.vk.core.apps.BuildInfo
import com.vk.core.util.parallelrunner.ParallelTaskRunner
import com.vk.core.util.parallelrunner.stat.tacker.RunStep
import java.util.concurrent.atomic.AtomicLong

/**
 * Distributes a total time budget across tasks run in parallel.
 *
 * [measure] tracks per-task timing and updates the remaining budget.
 * Timing is only measured when stats are enabled.
 */
class BudgetTaskTimer(
    totalMs: Long,
    tasks: Int,
    threads: Int = Runtime.getRuntime().availableProcessors() * 2 - 1,
    private val reporter: TaskMetricsSender
) {
    /**
     * The per-task budget applies when tasks outnumber threads: totalMs 1000, tasks 10 and threads
     * 4 give 4*1000/10 = 400 ms; otherwise it is the whole total.
     */
    private val budgetMs = if (tasks > threads) threads * totalMs / tasks else totalMs
    private val remainingMs = AtomicLong(totalMs)

    fun measure(task: ParallelTaskRunner.NamedTask, step: RunStep) {
        if (!BuildInfo.isStatEnabled()) {
            task.run()
            return
        }

        val startMs = System.currentTimeMillis()
        task.run()
        val elapsed = System.currentTimeMillis() - startMs
        // The atomic subtraction keeps concurrent calls consistent, and the result goes negative
        // once the total is overspent.
        val newRemaining = remainingMs.addAndGet(-elapsed)

        reporter.record(
            TaskExecutionMetrics(
                timeSpentMs = elapsed.toInt(),
                remainingBudgetMs = newRemaining.toInt(),
                budgetExhausted = newRemaining <= 0L,
                overrunDetected = elapsed > budgetMs,
                taskName = task.name,
                thread = "parallel",
                phase = step.value
            )
        )
    }
}
