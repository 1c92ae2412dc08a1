/*
 * Runs submitted blocks on one thread pool, created on first use and shared by all callers of this
 * object. The pool keeps three core threads and hands each task straight to a thread, adding
 * threads without bound while all are busy.
 */
package ru.rustore.sdk.executor

import java.util.concurrent.Callable
import java.util.concurrent.Future
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal object CachedTaskExecutor : TaskExecutor {

    private val executor by lazy(CreateThreadPool)

    override fun <R> submit(block: () -> R): Future<R> =
        executor.submit(Callable { invokeBlock(block) })

    private fun <R> invokeBlock(block: () -> R) = block()

    private object CreateThreadPool : () -> ThreadPoolExecutor {

        override fun invoke(): ThreadPoolExecutor {
            val corePoolSize = 3
            val maximumPoolSize = Integer.MAX_VALUE
            val idleTimeout = 10L
            // A SynchronousQueue holds no tasks, so extra threads stop after ten idle seconds.
            val queue = SynchronousQueue<Runnable>()
            return ThreadPoolExecutor(corePoolSize, maximumPoolSize, idleTimeout, TimeUnit.SECONDS, queue)
        }
    }
}
