package com.vk.core.concurrent

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ForkJoinPool

interface ExecutorFactory
{
    // Callers may omit priority (1) and keepAliveTime (0L); the name is required.
    fun newSingleThreadExecutor(name: String, priority: Int = 1, keepAliveTime: Long = 0L): ExecutorService

    /** A pool for tasks that run side by side, one worker per processor. */
    fun VkExecutors.createForkJoinPool(): ForkJoinPool = ForkJoinPool(Runtime.getRuntime().availableProcessors())

    /** A pool that grows with the work and reuses idle threads. */
    fun VkExecutors.createExecutorService(): ExecutorService = Executors.newCachedThreadPool()
}
