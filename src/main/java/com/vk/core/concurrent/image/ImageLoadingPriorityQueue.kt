/*
 * Priority work queue for a ThreadPoolExecutor, ordered by PriorityRunnable.comparatorFor(false).
 * After setExecutor links the pool, offer makes the pool grow before it queues tasks; before that,
 * every offer is enqueued. contains, remove and size go through containsTask, removeTask and
 * taskCount, which call the PriorityBlockingQueue versions.
 */
package com.vk.core.concurrent.image

import com.vk.core.concurrent.PriorityRunnable
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor

// Refuses a task while every pool thread is busy and the pool can still grow, so the executor starts another thread
class ImageLoadingPriorityQueue : PriorityBlockingQueue<Runnable>(16, PriorityRunnable.comparatorFor(false)) {
    private var executor: ThreadPoolExecutor? = null

    override fun offer(o: Runnable): Boolean {
        val executor = executor ?: return super.offer(o)
        val executorWorked = executor.activeCount
        val executorThreads = executor.poolSize
        val executorMaxThreads = executor.maximumPoolSize
        // Example: with 4 of 4 threads active and a maximum of 8, offer returns false and the
        // executor adds a thread. At 8 of 8 threads, the task is queued.
        return !(executorWorked == executorThreads && executorThreads < executorMaxThreads) && super.offer(o)
    }

    fun containsTask(o: Runnable?): Boolean {
        return super.contains(o)
    }

    fun taskCount(): Int {
        return super.size
    }

    fun removeTask(o: Runnable?): Boolean {
        return super.remove(o)
    }

    fun setExecutor(executor: ThreadPoolExecutor) {
        this.executor = executor
    }

    override fun contains(p0: Runnable?): Boolean {
        return containsTask(p0)
    }

    override fun remove(p0: Runnable?): Boolean {
        return removeTask(p0)
    }

    override val size: Int
        get() = taskCount()
}
