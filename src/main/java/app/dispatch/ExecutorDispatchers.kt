@file:JvmName("ExecutorDispatchers")

package app.dispatch

import oa0.t_2
import java.util.concurrent.Executor

/**
 * Repeated calls with the same executor return the same cached scheduler.
 */
fun schedulerFor(executor: Executor): t_2 {
    return DispatcherCache.getOrCreate(executor)
}
