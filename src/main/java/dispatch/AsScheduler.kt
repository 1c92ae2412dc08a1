package dispatch

import app.dispatch.DispatcherCache
import io.reactivex.rxjava3.core.Scheduler
import java.util.concurrent.Executor

/**
 * The Rx scheduler that runs its work on this executor (one per executor, kept by DispatcherCache).
 */
fun Executor.asScheduler(): Scheduler = DispatcherCache.getOrCreate(this)
