@file:JvmName("ExecutorDispatchers")

package app.dispatch

import io.reactivex.rxjava3.core.Scheduler as t_2
import java.util.concurrent.Executor

/**
 * Repeated calls with the same executor return the same cached scheduler.
 */
fun schedulerFor(executor: Executor): t_2 {
    return DispatcherCache.getOrCreate(executor)
}
