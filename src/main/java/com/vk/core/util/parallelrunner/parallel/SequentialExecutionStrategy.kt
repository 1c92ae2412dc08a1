/*
 * Runs the tasks one after another on the calling thread, each through a timing tracker made for
 * the task count with the lazy flag off. The step label follows isParallel in the same way as in
 * the parallel strategy.
 */
package com.vk.core.util.parallelrunner.parallel

import com.vk.core.util.parallelrunner.ParallelTaskRunner
import com.vk.core.util.parallelrunner.stat.tacker.RunStep
import util.timing.TimedTask

class SequentialExecutionStrategy(
    private val trackerFactory: (numTaskRunner: Int, lazyRunner: Boolean) -> TimedTask,
) : TaskExecutionStrategy {

    override fun run(
        cancellableTasks: List<ParallelTaskRunner.Task>,
        isParallel: Boolean
    ) {
        val step = if (isParallel) RunStep.Parallel else RunStep.AfterColdStart
        with(trackerFactory(cancellableTasks.size, false)) {
            cancellableTasks.forEach { runner ->
                this.run(runner, step)
            }
        }
    }
}
