/*
 * Builds and holds the app's shared executors and RxJava schedulers, each created lazily on first
 * access and kept for the process lifetime. Configured pools are built by newConfiguredPool from
 * an ExecutorConfig. Most of them get that config through wrapProvider, which swaps in a
 * fixed-size, prestarted config when the stored "oom_thread_create" flag is true. Every scheduler
 * wraps one of these executors through Schedulers.from, so using a scheduler creates its pool.
 * Most thread factories attach the shared uncaughtExceptionHandler, which forwards the throwable
 * to EventTracking.
 */
package com.vk.core.concurrent

import android.annotation.SuppressLint
import android.os.Looper
import com.vk.core.preference.Preference
import com.vk.log.L
import com.vk.metrics.eventtracking.EventTracking
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Executors
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max

object ThreadPools : ExecutorFactory {

    /**
     * Configs are plain values read only when their pool is first built, so changing them affects
     * pools created afterwards and not running ones.
     */
    private val cachedConfig = ExecutorConfig(corePoolSize = 16, maxPoolSize = 32, keepAliveTimeMs = 100)
    private val oneLogConfig = ExecutorConfig(corePoolSize = 4, maxPoolSize = 4, keepAliveTimeMs = 100)
    private val defaultConfig = ExecutorConfig(corePoolSize = 16, maxPoolSize = 32, keepAliveTimeMs = 100)
    private val ioConfig = ExecutorConfig(corePoolSize = 16, maxPoolSize = 32, keepAliveTimeMs = 100)
    private val computationConfig = ExecutorConfig(corePoolSize = 10, maxPoolSize = 20, keepAliveTimeMs = 3000)
    private val rlottieConfig = ExecutorConfig(corePoolSize = 4, maxPoolSize = 4, keepAliveTimeMs = 100)
    private val rlCacheConfig = ExecutorConfig(corePoolSize = 0, maxPoolSize = 1, keepAliveTimeMs = 100)
    /**
     * Only config here that passes allowCoreThreadTimeOut as true to the executor.
     */
    private val videoPrefetchConfig = ExecutorConfig(corePoolSize = 1, maxPoolSize = 3, keepAliveTimeMs = 250, allowCoreThreadTimeOut = true)
    private val imFolderConfig = ExecutorConfig(corePoolSize = 2, maxPoolSize = 16, keepAliveTimeMs = 250)
    /**
     * Wrapped as lambdas so they can be handed to wrapProvider, which returns either the lambda
     * itself or a fixed-size replacement.
     */
    private val rlottieConfigProvider = { rlottieConfig }
    private val rlCacheConfigProvider = { rlCacheConfig }
    private val imFolderConfigProvider = { imFolderConfig }

    /**
     * One handler is shared by all threads that set it; it ignores the thread and logs only the
     * throwable.
     */
    private val uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { t, e ->
        ThreadPools.handleUncaughtException(t, e)
    }

    /**
     * Single thread at MIN_PRIORITY, so its work yields to other runnable threads.
     */
    val lowPriorityScheduledPool: ScheduledExecutorService by lazy {
        Executors.newSingleThreadScheduledExecutor { r ->
            val t = OomReportingThread(r, "vk-low-priority-thread").apply { priority = Thread.MIN_PRIORITY }
            t.uncaughtExceptionHandler = uncaughtExceptionHandler
            t
        }
    }

    /**
     * Unlike the other pools, this one builds a plain Thread rather than an OomReportingThread.
     */
    val statPool: ExecutorService by lazy {
        Executors.newSingleThreadExecutor { r ->
            Thread(r, "vk-stat-thread").apply { uncaughtExceptionHandler = this@ThreadPools.uncaughtExceptionHandler }
        }
    }

    val singleThreadScheduledPool: ScheduledExecutorService by lazy {
        Executors.newSingleThreadScheduledExecutor { r ->
            OomReportingThread(r, "vk-single-thread").apply { uncaughtExceptionHandler = this@ThreadPools.uncaughtExceptionHandler }
        }
    }

    private val musicLowPriorityScheduledPool: ScheduledExecutorService by lazy {
        Executors.newSingleThreadScheduledExecutor { r ->
            OomReportingThread(r, "vk-music-low-priority-thread")
                .apply { priority = Thread.MIN_PRIORITY }
                .apply { uncaughtExceptionHandler = this@ThreadPools.uncaughtExceptionHandler }
        }
    }

    val scheduledPool: ScheduledExecutorService by lazy {
        Executors.newSingleThreadScheduledExecutor { r ->
            OomReportingThread(r, "vk-scheduled-thread").apply { uncaughtExceptionHandler = this@ThreadPools.uncaughtExceptionHandler }
        }
    }

    /**
     * Only the name is passed; priority and timeToScaleDown take the default values declared on
     * ExecutorFactory, since an override cannot declare its own.
     */
    private val emojiPool: ExecutorService by lazy {
        newSingleThreadExecutor("vk-emoji-thread")
    }

    val fastTasksPool: ExecutorService by lazy {
        Executors.newSingleThreadExecutor { r -> OomReportingThread(r, "vk-fast-tasks-queue-thread") }
    }

    val slowTasksPool: ExecutorService by lazy {
        Executors.newSingleThreadExecutor { r -> OomReportingThread(r, "vk-slow-tasks-queue-thread") }
    }

    /**
     * Serial executor at MAX_PRIORITY, so tasks run one at a time in submit order.
     */
    private val highPriorityPool: ExecutorService by lazy {
        Executors.newSingleThreadExecutor { r ->
            OomReportingThread(r, "vk-high-priority-serial-executor").apply {
                this.priority = Thread.MAX_PRIORITY
                uncaughtExceptionHandler = this@ThreadPools.uncaughtExceptionHandler
            }
        }
    }

    val pushQueuePool: ExecutorService by lazy {
        Executors.newSingleThreadExecutor { r ->
            OomReportingThread(r, "vk-push-queue-thread").apply { uncaughtExceptionHandler = this@ThreadPools.uncaughtExceptionHandler }
        }
    }

    val ioPool: ExecutorService by lazy {
        ThreadPools.newConfiguredPool(ioConfigProvider(), "vk-io-pool-thread-")
    }

    val networkPool: ExecutorService by lazy {
        ThreadPools.newConfiguredPool(networkConfigProvider(), "vk-network-thread-")
    }

    val oneLogPool: ExecutorService by lazy {
        ThreadPools.newConfiguredPool(oneLogConfigProvider(), "vk-one-log-thread-")
    }

    val networkImagePool: ExecutorService by lazy {
        ThreadPools.newConfiguredPool(networkImageConfigProvider(), "vk-network-image-thread-")
    }

    /**
     * maxPoolSize is raised to at least 2 × cores − 1; with 8 cores that is max(15, 20) = 20, with
     * 12 cores max(23, 20) = 23. Under the OOM flag the base is fixedSize(10), so 8 cores gives
     * core 10, max 15.
     */
    val computationPool: ExecutorService by lazy {
        val computationConfig = computationConfigProvider()
        ThreadPools.newConfiguredPool(
            computationConfig.copy(
                maxPoolSize = max(Runtime.getRuntime().availableProcessors() * 2 - 1, computationConfig.maxPoolSize)
            ),
            "vk-computation-thread-"
        )
    }

    private val fastTasksScheduler: Scheduler by lazy { Schedulers.from(fastTasksPool) }

    val computationScheduler: Scheduler by lazy { Schedulers.from(computationPool) }

    private val singleThreadScheduler: Scheduler by lazy { Schedulers.from(singleThreadScheduledPool) }

    private val musicLowPriorityScheduler: Scheduler by lazy { Schedulers.from(musicLowPriorityScheduledPool) }

    private val slowTasksScheduler: Scheduler by lazy { Schedulers.from(slowTasksPool) }

    private val pushQueueScheduler: Scheduler by lazy { Schedulers.from(pushQueuePool) }

    /**
     * The second argument asks RxAndroid to post asynchronous messages, which are not held back by
     * main-looper sync barriers.
     */
    val mainLooperScheduler: Scheduler by lazy { AndroidSchedulers.from(Looper.getMainLooper(), true) }

    val ioScheduler: Scheduler by lazy { Schedulers.from(ioPool) }

    val lowPriorityScheduler: Scheduler by lazy { Schedulers.from(lowPriorityScheduledPool) }

    val networkScheduler: Scheduler by lazy { Schedulers.from(networkPool) }

    private val imFolderScheduler: Scheduler by lazy { Schedulers.from(imFolderPool) }

    val mainQueueScheduler: Scheduler by lazy { SchedulerImpl() }

    val videoPrefetchPool: ExecutorService by lazy {
        ThreadPools.newConfiguredPool(
            videoPrefetchConfigProvider(),
            "vk-video-prefetch-pool-thread-"
        )
    }

    /**
     * Under the OOM flag this pool becomes fixed at imFolderConfig's core size of 2.
     */
    private val imFolderPool: ExecutorService by lazy {
        ThreadPools.newConfiguredPool(
            wrapProvider(imFolderConfigProvider, imFolderConfig.corePoolSize)(),
            "vk-im_folder-thread-"
        )
    }

    /**
     * Read once and cached for the process; if the preference read throws, the error is logged and
     * false is used, so pools keep their normal configs.
     */
    val oomThreadCreate: Boolean by lazy {
        try {
            Preference.getDefault().getBoolean("oom_thread_create", false)
        } catch (t: Throwable) {
            L.i(t)
            false
        }
    }

    /**
     * These providers are built during object initialization and call wrapProvider, which reads
     * oomThreadCreate, so they must stay declared after that lazy property or its delegate would
     * not yet exist.
     */
    private val networkImageConfigProvider = wrapProvider({ defaultConfig }, defaultConfig.corePoolSize)

    private val networkConfigProvider = wrapProvider({ cachedConfig }, cachedConfig.corePoolSize)

    private val oneLogConfigProvider = wrapProvider({ oneLogConfig }, oneLogConfig.corePoolSize)

    private val computationConfigProvider = wrapProvider({ computationConfig }, computationConfig.corePoolSize)

    private val ioConfigProvider = wrapProvider({ ioConfig }, ioConfig.corePoolSize)

    private val videoPrefetchConfigProvider = wrapProvider({ videoPrefetchConfig }, videoPrefetchConfig.corePoolSize)

    private val rlottieScheduler: Scheduler by lazy { Schedulers.from(rlottiePool) }

    /**
     * Under the OOM flag the thread count becomes 2 rather than rlottieConfig's 4.
     */
    val rlottiePool: ExecutorService by lazy {
        ThreadPools.newConfiguredPool(
            wrapProvider(
                rlottieConfigProvider,
                2
            )(),
            "vk-rlottie-thread-"
        )
    }

    private val rlCachePool: ExecutorService by lazy {
        val config = wrapProvider(
            rlCacheConfigProvider,
            rlCacheConfig.corePoolSize
        )() ?: rlCacheConfig
        ThreadPools.newConfiguredPool(config, "vk-rl-cache-thread-")
    }

    private fun handleUncaughtException(t: Thread, e: Throwable) {
        EventTracking.logException(e)
    }

    /**
     * Each call builds a new, separate pool; with 4 cores it gets 4 core and 7 max threads at
     * MAX_PRIORITY with a 50 ms keep-alive, and threads are named name0, name1 and so on.
     */
    fun newScheduler(name: String): Scheduler {
        val cpuCount = Runtime.getRuntime().availableProcessors()
        return Schedulers.from(
            ThreadPools.newConfiguredPool(
                ExecutorConfig(
                    cpuCount,
                    cpuCount * 2 - 1,
                    50,
                    allowCoreThreadTimeOut = true,
                    threadPriority = Thread.MAX_PRIORITY
                ),
                name
            )
        )
    }

    /**
     * One thread only; timeToScaleDown is the keep-alive in milliseconds, and the true flag lets
     * that single thread time out when idle.
     */
    override fun newSingleThreadExecutor(name: String, priority: Int, timeToScaleDown: Long): ExecutorService {
        return TimeoutThreadPoolExecutor(
            1,
            1,
            timeToScaleDown,
            TimeUnit.MILLISECONDS,
            LinkedBlockingQueue<Runnable>(),
            true
        ) { r -> ThreadPools.newThread(name, priority, r) }
    }

    /**
     * commit writes synchronously, unlike apply. Because oomThreadCreate is cached lazily and the
     * providers are fixed at init, the new value only shapes pools in a later process.
     */
    @SuppressLint("ApplySharedPref")
    fun setOomThreadCreate(oomThreadCreate: Boolean) {
        Preference.getDefault().edit().putBoolean("oom_thread_create", oomThreadCreate).commit()
    }

    /**
     * The counter is per pool, so thread names are numbered from 0 inside each pool, e.g.
     * vk-io-pool-thread-0, vk-io-pool-thread-1.
     */
    private fun newConfiguredPool(config: ExecutorConfig, name: String): ExecutorService {
        val counter = AtomicInteger()
        val threadFactory = ThreadFactory { r -> ThreadPools.newPoolThread(name, counter, config, r) }
        return TimeoutThreadPoolExecutor(
            config.corePoolSize,
            config.maxPoolSize,
            config.keepAliveTimeMs,
            TimeUnit.MILLISECONDS,
            LinkedBlockingQueue<Runnable>(),
            config.allowCoreThreadTimeOut,
            threadFactory
        ).also {
            // Only configs from ExecutorConfig.fixedSize set this here, so prestarting happens
            // when the OOM flag is on.
            if (config.prestartCoreThreads) {
                it.prestartAllCoreThreads()
            }
        }
    }

    /**
     * After a thread creation ran out of memory, pools fall back to a fixed size with prestarted threads.
     */
    private fun wrapProvider(baseConfigProvider: () -> ExecutorConfig, threadCount: Int): () -> ExecutorConfig {
        // When the flag is false, threadCount is ignored and the base provider is returned
        // unchanged.
        return if (oomThreadCreate) {
            { ExecutorConfig.fixedSize(threadCount, true) }
        } else {
            baseConfigProvider
        }
    }

    private fun newThread(name: String, priority: Int, r: Runnable): Thread {
        return OomReportingThread(r, name).apply {
            this.priority = priority
            uncaughtExceptionHandler = this@ThreadPools.uncaughtExceptionHandler
        }
    }

    private fun newPoolThread(name: String, counter: AtomicInteger, config: ExecutorConfig, r: Runnable): Thread {
        // getAndIncrement keeps names unique even when the pool creates threads from several
        // threads at once.
        val t = OomReportingThread(r, name + counter.getAndIncrement())
        t.uncaughtExceptionHandler = uncaughtExceptionHandler
        // At NORM_PRIORITY the priority is left as the new thread started with, instead of being
        // set explicitly.
        if (config.threadPriority != Thread.NORM_PRIORITY) {
            t.priority = config.threadPriority
        }
        return t
    }

    /**
     * Data class, so computationPool can derive a variant through copy without changing the shared
     * value.
     */
    data class ExecutorConfig(
        val corePoolSize: Int,
        val maxPoolSize: Int,
        val keepAliveTimeMs: Long,
        val allowCoreThreadTimeOut: Boolean = false,
        val prestartCoreThreads: Boolean = false,
        val threadPriority: Int = Thread.NORM_PRIORITY
    ) {
        companion object {

            /**
             * Core and max are equal and keep-alive is 0, so the pool size stays fixed at
             * threadCount; fixedSize(2, true) gives 2 threads, both started at creation.
             */
            fun fixedSize(threadCount: Int, prestartCoreThreads: Boolean) = ExecutorConfig(threadCount, threadCount, 0, prestartCoreThreads = prestartCoreThreads)
        }
    }
}
