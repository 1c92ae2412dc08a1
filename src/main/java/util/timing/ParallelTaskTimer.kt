package util.timing

import com.vk.core.util.parallelrunner.ParallelTaskRunner
import com.vk.core.util.parallelrunner.stat.tacker.RunStep
import com.vk.core.util.parallelrunner.stat.tacker.TaskExecutorType
import execution.TaskExecutor
import java.util.concurrent.atomic.AtomicLong

/**
 * Times tasks that run side by side on several workers against one shared budget: when there are
 * more tasks than workers, the budget is multiplied by the number of workers.
 */
class ParallelTaskTimer(
    budget: Long,
    tasksCount: Int,
    workers: Int = Runtime.getRuntime().availableProcessors() * 2 - 1,
    private val taskExecutor: TaskExecutor,
    private val flowableEnabled: Boolean,
    private val executorType: TaskExecutorType,
) : TimedTask {

    private val commonBudget = AtomicLong(if (tasksCount > workers) budget * workers else budget)

    override fun run(task: ParallelTaskRunner.Task, step: RunStep) {
        if (!flowableEnabled) {
            task.run()
            return
        }
        val start = System.currentTimeMillis()
        task.run()
        val spent = System.currentTimeMillis() - start
        // Shared by all workers; may go below zero.
        val remaining = commonBudget.addAndGet(-spent)
        taskExecutor.record(
            TaskExecutor.Timing(
                taskName = task.getName(),
                step = step.value,
                executorType = executorType.value,
                spentMs = spent,
                outOfTime = remaining <= 0,
            )
        )
    }
}
