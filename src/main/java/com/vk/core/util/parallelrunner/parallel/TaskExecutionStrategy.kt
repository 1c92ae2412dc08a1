/*
 * Common contract for running a task list, with the step flag passed through.
 */
package com.vk.core.util.parallelrunner.parallel

import com.vk.core.util.parallelrunner.ParallelTaskRunner

interface TaskExecutionStrategy {
    fun run(cancellableTasks: List<ParallelTaskRunner.Task>, isParallel: Boolean)
}
