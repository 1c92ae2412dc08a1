/*
 * Forwards each task to one shared DelayedTaskQueue, by default with no delay and a 1000 ms
 * timeout.
 */
package util.schedule

object TaskScheduler {
    private val queue = DelayedTaskQueue(1000L)

    fun post(runnable: Runnable, delayMillis: Long = 0L, timeoutMillis: Long = 1000L) {
        queue.schedule(runnable, delayMillis, timeoutMillis)
    }
}
