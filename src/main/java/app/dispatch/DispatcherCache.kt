package app.dispatch

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor

// Keeps one scheduler per executor; the delegating executor is registered up front.
object DispatcherCache {

    private val schedulers: ConcurrentHashMap<Executor, Scheduler> = ConcurrentHashMap()

    fun getOrCreate(executor: Executor): Scheduler {
        val map = schedulers
        // Lock-free fast path; the lock is taken only when no entry exists yet.
        map[executor]?.let { return it }
        // Locking on the executor and rechecking keeps two threads from creating two schedulers
        // for it.
        return synchronized(executor) {
            var dispatcher = map[executor]
            if (dispatcher == null) {
                val createdDispatcher = Schedulers.from(executor)
                map[executor] = createdDispatcher
                dispatcher = createdDispatcher
            }
            dispatcher
        }
    }

    init {
        // Registered in init, so this executor never goes through Schedulers.from.
        schedulers.put(DelegatingExecutor, AndroidSchedulers.mainThread())
    }
}
