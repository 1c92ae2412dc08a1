package executors

import com.vk.core.concurrent.ThreadPools
import io.reactivex.rxjava3.core.Scheduler

/**
 * Rx schedulers over the app's thread pools.
 */
object ExecutorSchedulers {

    /** Low-priority background work. */
    @JvmStatic
    fun background(): Scheduler = ThreadPools.lowPriorityScheduler

    /** Blocking input and output. */
    @JvmStatic
    fun io(): Scheduler = ThreadPools.ioScheduler
}
