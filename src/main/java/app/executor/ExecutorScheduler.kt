/*
 * Static entry point that returns the cached RxJava Scheduler for an Executor by delegating to
 * SchedulerCache.
 */
package app.executor

import io.reactivex.rxjava3.core.Scheduler
import java.util.concurrent.Executor

object ExecutorScheduler {
    @JvmStatic
    fun getScheduler(executor: Executor): Scheduler = SchedulerCache.getScheduler(executor)
}
