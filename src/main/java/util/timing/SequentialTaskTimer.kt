package util.timing

import com.vk.core.util.parallelrunner.ParallelTaskRunner
import com.vk.core.util.parallelrunner.stat.tacker.RunStep
import com.vk.core.util.parallelrunner.stat.tacker.TaskExecutorType
import execution.TaskExecutor

/**
 * Runs tasks one by one on the calling thread. With timing enabled each task that takes longer
 * than TIMEOUT_MS counts as out of time.
 */
class SequentialTaskTimer(
    private val taskExecutor: TaskExecutor,
    private val enabled: Boolean,
) : TimedTask {

    override fun run(task: ParallelTaskRunner.Task, step: RunStep) {
        if (!enabled) {
            task.run()
            return
        }
        val start = System.currentTimeMillis()
        task.run()
        val spent = System.currentTimeMillis() - start
        taskExecutor.record(
            TaskExecutor.Timing(
                taskName = task.getName(),
                step = step.value,
                executorType = TaskExecutorType.SEQUENTIAL.value,
                spentMs = spent,
                outOfTime = spent >= TIMEOUT_MS,
            )
        )
    }

    companion object {
        private const val TIMEOUT_MS = 5000L
    }
}
