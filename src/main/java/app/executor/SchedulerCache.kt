package app.executor

import executors.ExecutorSchedulers
import reactive.Scheduler
import schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor

object SchedulerCache {
    private val schedulers = ConcurrentHashMap<Executor, Scheduler>()

    init {
        // PostingExecutor maps to the main scheduler rather than to a wrapper around itself.
        schedulers[PostingExecutor] = Schedulers.main()
    }

    fun getScheduler(executor: Executor): Scheduler {
        val scheduler = schedulers[executor]
        if (scheduler != null) {
            return scheduler
        }

        // Locking on the executor, then checking again, creates at most one scheduler per executor
        // under concurrent first calls.
        synchronized(executor) {
            val cached = schedulers[executor]
            if (cached == null) {
                val created = ExecutorSchedulers.from(executor, true)
                schedulers[executor] = created
                return created
            }

            return cached
        }
    }
}
