/*
 * Owns the app's lazily built thread pools and hands them out, some wrapped as Rx schedulers. The
 * other getters only forward to RxJava's shared io and computation schedulers and to the Android
 * main-thread scheduler. No pool exists until its getter is first called. Because lazy is
 * synchronized by default, each pool is built once. Every pool thread comes from threadFactory.
 */
package com.vk.core.concurrent

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * The app's shared executors and the Rx schedulers over them.
 */
object VkExecutors {

    private val ioExecutor: ExecutorService by lazy { Executors.newCachedThreadPool(threadFactory("vk-io")) }

    private val parallelExecutor: ExecutorService by lazy {
        // The pool has at least two threads: on a device reporting one processor, 1 is raised to
        // 2.
        Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors().coerceAtLeast(2), threadFactory("vk-parallel"))
    }

    private val scheduledExecutor: ScheduledExecutorService by lazy {
        Executors.newSingleThreadScheduledExecutor(threadFactory("vk-low-priority", Thread.MIN_PRIORITY))
    }

    private val logScheduler: Scheduler by lazy { Schedulers.from(Executors.newSingleThreadExecutor(threadFactory("vk-log"))) }

    private val queueScheduler: Scheduler by lazy { Schedulers.from(Executors.newSingleThreadExecutor(threadFactory("vk-queue"))) }

    private val drawThread: ExecutorService by lazy { Executors.newSingleThreadExecutor(threadFactory("vk-draw")) }

    private val cacheThread: ExecutorService by lazy { Executors.newSingleThreadExecutor(threadFactory("vk-cache", Thread.MIN_PRIORITY)) }

    /**
     * This scheduler wraps the same single thread as getDrawExecutor, so work sent through either
     * of them runs in order and never overlaps.
     */
    private val drawThreadScheduler: Scheduler by lazy { Schedulers.from(drawThread) }

    @JvmStatic
    fun mainScheduler(): Scheduler = AndroidSchedulers.mainThread()

    @JvmStatic
    fun ioScheduler(): Scheduler = Schedulers.io()

    /** For network requests. */
    @JvmStatic
    val network: Scheduler get() = Schedulers.io()

    @JvmStatic
    fun computationScheduler(): Scheduler = Schedulers.computation()

    /** One thread, in order: for writing logs. */
    @JvmStatic
    fun logScheduler(): Scheduler = logScheduler

    /** One thread, in order: for work that must not overlap. */
    @JvmStatic
    fun queueScheduler(): Scheduler = queueScheduler

    @JvmStatic
    fun ioExecutor(): ExecutorService = ioExecutor

    @JvmStatic
    fun parallelExecutor(): ExecutorService = parallelExecutor

    /** Delayed and periodic work at low priority. */
    @JvmStatic
    fun scheduledExecutor(): ScheduledExecutorService = scheduledExecutor

    /** One thread for rendering animation frames. */
    @JvmStatic
    fun getDrawExecutor(): ExecutorService = drawThread

    /** One low-priority thread for writing frame caches. */
    @JvmStatic
    fun getCacheExecutor(): ExecutorService = cacheThread

    @JvmStatic
    fun getDrawScheduler(): Scheduler = drawThreadScheduler

    /**
     * Builds a new Scheduler on each call, with nothing cached.
     */
    @JvmStatic
    fun wrapAsScheduler(executor: Executor): Scheduler = Schedulers.from(executor)

    /**
     * Each call makes its own counter, so thread names restart per pool, e.g. vk-io-1 then
     * vk-io-2. Daemon threads do not keep the process alive.
     */
    private fun threadFactory(prefix: String, priority: Int = Thread.NORM_PRIORITY): ThreadFactory {
        val count = AtomicInteger()
        return ThreadFactory { r ->
            Thread(r, "$prefix-${count.incrementAndGet()}").apply {
                this.priority = priority
                isDaemon = true
            }
        }
    }
}
