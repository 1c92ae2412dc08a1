package util.timing

import com.vk.core.util.parallelrunner.ParallelTaskRunner
import com.vk.core.util.parallelrunner.stat.tacker.RunStep

/**
 * Runs start-up tasks and times each one under the step it belongs to.
 */
interface TimedTask {
    fun run(task: ParallelTaskRunner.Task, step: RunStep)
}
