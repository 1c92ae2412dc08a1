/*
 * Spreads a task list over RxJava parallel rails on the given scheduler, runs each task through a
 * timing tracker made for the task count with the lazy flag set, and then logs the elapsed
 * milliseconds. The scheduler is shut down in doFinally, so one instance serves only one run.
 */
package com.vk.core.util.parallelrunner.parallel

import com.vk.core.util.parallelrunner.ParallelTaskRunner
import com.vk.core.util.parallelrunner.stat.tacker.RunStep
import com.vk.log.L
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Scheduler
import util.timing.TimedTask

class ParallelExecutionStrategy(
    private val trackerFactory: (numTaskRunner: Int, lazyRunner: Boolean) -> TimedTask,
    private val scheduler: Scheduler,
) : TaskExecutionStrategy {

    override fun run(
        cancellableTasks: List<ParallelTaskRunner.Task>,
        isParallel: Boolean
    ) {
        // The step label follows the isParallel flag, not the strategy type.
        val step = if (isParallel) RunStep.Parallel else RunStep.AfterColdStart
        val tracker = trackerFactory(cancellableTasks.size, true)
        val startTs = System.currentTimeMillis()

        with(tracker) {
            // Runs each task index on the scheduler, releasing the scheduler when done
            Flowable.range(0, cancellableTasks.size)
                .parallel()
                .runOn(scheduler)
                .doOnNext {
                    // The emitted index selects the task, and tasks on different rails can call
                    // the tracker's run from several threads at once.
                    this.run(cancellableTasks[it], step)
                }
                .sequential()
                .doFinally { scheduler.shutdown() }
                .apply {
                    // The flag picks which of blockingSubscribe() or subscribe() ends the chain.
                    if (isParallel) blockingSubscribe() else subscribe()
                }
        }

        // When isParallel is false, subscribe() returns without waiting, so this figure covers
        // only setting up the stream and not the tasks themselves.
        L.logTagged("TaskExecutionMetricsLogger",
            (System.currentTimeMillis() - startTs).toString())
    }
}
