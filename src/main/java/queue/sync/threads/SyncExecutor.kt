/*
 * Runs sync tasks one at a time on a single worker, queueing the rest without bound.
 */
package queue.sync.threads

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal class SyncExecutor : ThreadPoolExecutor(

    1, 1,
    0L, TimeUnit.MILLISECONDS,
    LinkedBlockingQueue<Runnable>(),
    NamedThreadFactory(threadName = "queue-sync-manager-worker")
) {

    /**
     * Resets the custom interrupt flag after each task, so it cannot stop the next one.
     */
    override fun afterExecute(r: Runnable?, t: Throwable?) {
        super.afterExecute(r, t)
        (Thread.currentThread() as? InterruptFlagThread)?.clearCustomInterrupt()
    }
}
