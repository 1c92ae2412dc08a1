/*
 * Picks how a batch of tasks will run: a sequential strategy when parallel is off, otherwise a
 * parallel strategy. The parallel strategy is given a scheduler taken fresh from the provider on
 * each call.
 */
package com.vk.core.util.parallelrunner.parallel

import com.vk.toggle.data.ToggleConfig
import util.timing.TimedTask
import io.reactivex.rxjava3.core.Scheduler
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool

class ExecutionStrategyFactory(
    toggleConfig: ToggleConfig?,
    private val trackerFactory: (Int, Boolean) -> TimedTask,
    private val settingsProvider: () -> Scheduler,
    private val forkJoinPoolProvider: () -> ForkJoinPool,
    private val executorServiceProvider: () -> ExecutorService,
) : (Boolean) -> TaskExecutionStrategy {

    override fun invoke(runConcurrently: Boolean): TaskExecutionStrategy {
        return createStrategy(runConcurrently)
    }

    fun createStrategy(parallel: Boolean): TaskExecutionStrategy {
        return if (!parallel) {
            SequentialExecutionStrategy(trackerFactory)
        } else {
            // The provider is called once for each parallel strategy because
            // ParallelExecutionStrategy shuts its scheduler down when the run ends, so a shared
            // scheduler would be unusable after the first run.
            ParallelExecutionStrategy(trackerFactory, settingsProvider())
        }
    }
}
