/*
 * Declares how a runner executes one task for a given RunStep.
 */
package task.stat

import com.vk.core.util.parallelrunner.ParallelTaskRunner
import com.vk.core.util.parallelrunner.stat.tacker.RunStep

internal interface TaskRunStep {
    fun runTask(task: ParallelTaskRunner.Task, step: RunStep)
}
