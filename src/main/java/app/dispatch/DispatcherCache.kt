package app.dispatch

import io.reactivex.rxjava3.core.Scheduler as t_2
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor

// Keeps one scheduler per executor; the delegating executor is registered up front.
object DispatcherCache {

    private val schedulers: ConcurrentHashMap<Executor, t_2> = ConcurrentHashMap()

    fun getOrCreate(executor: Executor): t_2 {
        val map = schedulers
        // Lock-free fast path; the lock is taken only when no entry exists yet.
        map[executor]?.let { return it }
        // Locking on the executor and rechecking keeps two threads from creating two schedulers
        // for it.
        return synchronized(executor) {
            var dispatcher = map[executor]
            if (dispatcher == null) {
                val createdDispatcher = ab0.a_2.b(executor)
                map[executor] = createdDispatcher
                dispatcher = createdDispatcher
            }
            dispatcher
        }
    }

    init {
        // Registered in init, so this executor never goes through ab0.a_2.b.
        schedulers.put(DelegatingExecutor, na0.b_2.e())
    }
}
