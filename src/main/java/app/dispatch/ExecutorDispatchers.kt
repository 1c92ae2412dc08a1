/*
 * Top-level entry point returning the cached RxJava scheduler for an executor, via
 * DispatcherCache.
 */
@file:JvmName("ExecutorDispatchers")

package app.dispatch

import io.reactivex.rxjava3.core.Scheduler
import java.util.concurrent.Executor

fun schedulerFor(executor: Executor): Scheduler {
    return DispatcherCache.getOrCreate(executor)
}
