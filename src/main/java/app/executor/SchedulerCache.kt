/*
 * Keeps one RxJava Scheduler per Executor. The map is seeded so PostingExecutor maps straight to
 * the main-thread scheduler. Any other executor gets a wrapping scheduler, created on its first
 * request and reused afterward.
 */
package app.executor

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers as ExecutorSchedulers
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor

object SchedulerCache {
    private val schedulers = ConcurrentHashMap<Executor, Scheduler>()

    init {
        schedulers[PostingExecutor] = AndroidSchedulers.mainThread()
    }

    fun getScheduler(executor: Executor): Scheduler {
        val scheduler = schedulers[executor]
        if (scheduler != null) {
            return scheduler
        }

        // Locking on the executor means concurrent first calls for the same executor create only
        // one scheduler. The second lookup catches a scheduler that another thread stored while
        // this one waited.
        synchronized(executor) {
            val cached = schedulers[executor]
            if (cached == null) {
                // Passing true makes workers interruptible, so disposing a running task can
                // interrupt its thread.
                val created = ExecutorSchedulers.from(executor, true)
                schedulers[executor] = created
                return created
            }

            return cached
        }
    }
}
