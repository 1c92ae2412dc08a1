/*
 * Runs submitted blocks on one shared thread pool that is created on first use. Each submit wraps
 * the block in a Callable, so the returned Future carries the block's value or the exception it
 * threw.
 */
package ru.rustore.sdk.executor

import java.util.concurrent.Callable
import java.util.concurrent.Future
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal object PoolExecutor : TaskExecutor {

    /**
     * Because the queue is a SynchronousQueue, a task submitted while every thread is busy starts
     * a new thread instead of waiting.
     */
    val pool: ThreadPoolExecutor by lazy(PoolFactory.instance)

    private fun <T> runBlock(block: () -> T): T = block.invoke()

    override fun <T> submit(task: () -> T): Future<T> = pool.submit(Callable {
        runBlock(task)
    })

    private class PoolFactory : () -> ThreadPoolExecutor {

        // Three core threads, unbounded growth, idle extra threads released after 10 seconds.
        override fun invoke() = ThreadPoolExecutor(
            3,
            Int.MAX_VALUE,
            10,
            TimeUnit.SECONDS,
            SynchronousQueue(),
        )

        companion object {
            val instance = PoolFactory()
        }
    }
}
