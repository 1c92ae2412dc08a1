/*
 * Wraps an ExecutorService so that every task submitted through it is tracked while it runs, and a
 * watchdog thread can report tasks that run too long or a pool that stops taking work. Each submit
 * path captures the caller's thread and stack at submission. The task is then wrapped in a hook
 * pair that registers it in runningTasks just before it runs and removes it in a finally block
 * afterwards. The constructor starts monitorLoop, which waits on a condition shared with
 * removeTask and markShutdown, reports tasks older than the warn threshold through reportStalled,
 * and drives a Ticker whose probe task detects a saturated pool through reportActive. Every change
 * to runningTasks and every wait happens under one ReentrantLock.
 */
package com.vk.core.concurrent.watchdog

import com.vk.metrics.performance.pool.ThreadPoolMetrics
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.thread
import kotlin.concurrent.withLock

open class WatchdogExecutor(private val delegate: ExecutorService,
                            private val config: Config,
                            private val starter: (Runnable) -> Unit = threadStarter,
                            private val timeSource: () -> Long = { System.nanoTime() },
                            private val metrics: ThreadPoolMetrics? = null,
                            private val trackStacks: Boolean = true) : ExecutorService {

    @Volatile
    private var shutdownRequested = false

    // Ids start at 0 and only grow; a new id is taken for each run, not for each submission.
    private val taskIds = AtomicLong(0)

    // Keyed by task id, this map holds an entry only between a task's start and its end; the
    // monitor and activeTasks read it.
    private val runningTasks = ConcurrentHashMap<Long, WatchdogEntry>()

    private val lock = ReentrantLock()
    // Signalled when a task ends or shutdown is requested, so the monitor's timed wait returns
    // early.
    private val wakeup = lock.newCondition()

    init {
        // The monitor starts as soon as the executor exists, on whatever thread the starter
        // provides; the default starter uses a daemon thread, so the monitor never keeps the JVM
        // alive.
        starter(Runnable { monitorLoop() })
    }

    // The thresholds are in milliseconds. reportStalled receives only tasks past the warn
    // threshold. reportActive receives every running task when the probe task has not run within
    // the poll interval.
    interface Config {
        fun warnThresholdMillis(): Long
        fun reportStalled(activeTasks: Collection<WatchdogEntry>)

        fun pollIntervalMillis(): Long
        fun reportActive(activeTasks: Collection<WatchdogEntry>)
    }

    override fun awaitTermination(timeout: Long, unit: TimeUnit): Boolean =
        delegate.awaitTermination(timeout, unit)

    override fun execute(command: Runnable) {
        delegate.execute(wrapRunnable(command, currentTaskInfo()))
    }

    // Removing under the lock and signalling wakes the waiting monitor; the after hook calls this
    // with the id that registerTask returned.
    fun removeTask(taskId: Long) = with(lock) {
        withLock {
            runningTasks.remove(taskId)
            wakeup.signal()
        }
    }

    // Runs on the submitting thread, so the entry names the submitter; registerTask later replaces
    // its start time and thread with the worker's.
    protected fun currentTaskInfo(): WatchdogEntry {
        val thread = Thread.currentThread()
        // Submitter's stack without the two topmost frames and this package's own frames
        val stackTrace = if (!trackStacks) {
            emptyList()
        } else {
            thread.stackTrace.asSequence().drop(2).filterNot { it.className.startsWith(this::class.java.`package`?.name ?: "") }
                .toList()
        }
        return WatchdogEntry(thread.name, nowNanos(), stackTrace = stackTrace)
    }

    fun activeTasks(): Collection<WatchdogEntry> =
        runningTasks.snapshotValues()

    override fun <T> invokeAll(tasks: Collection<Callable<T>>): List<Future<T>> {
        return delegate.invokeAll(tasks.map { wrapCallable(it, currentTaskInfo()) })
    }

    override fun <T> invokeAny(tasks: Collection<Callable<T>>): T {
        return delegate.invokeAny(tasks.map { wrapCallable(it, currentTaskInfo()) })
    }

    override fun isShutdown(): Boolean = delegate.isShutdown

    override fun isTerminated(): Boolean = delegate.isTerminated

    // The before hook's result is handed to the after hook. The after hook runs in finally, so a
    // task that throws is still removed. If the before hook throws, neither the task nor the after
    // hook runs.
    class HookedRunnable<V>(val runnable: Runnable,
                            private val beforeHook: (() -> V?)?,
                            private val afterHook: ((V?) -> Unit)?) : Runnable {
        override fun run() {
            val beforeValue = beforeHook?.invoke()
            try {
                runnable.run()
            } finally {
                afterHook?.invoke(beforeValue)
            }
        }
    }

    // Same contract as HookedRunnable; the callable's result or exception passes through
    // unchanged.
    class HookedCallable<T, V>(private val callable: Callable<T>,
                               private val beforeHook: (() -> V?)?,
                               private val afterHook: ((V?) -> Unit)?) : Callable<T> {
        override fun call(): T {
            val beforeValue = beforeHook?.invoke()
            try {
                return callable.call()
            } finally {
                afterHook?.invoke(beforeValue)
            }
        }
    }

    // Posts a probe task to this executor; if the probe has not run by the deadline,
    // all running tasks are reported.
    private inner class Ticker(val timeoutNanos: Long) {
        /**
         * True when no probe is in flight; the compareAndSet lets only one probe be pending at a
         * time.
         */
        val tickReady = AtomicBoolean(true)
        var lastStart = nowNanos()
        var deadline = lastStart.saturatedAdd(timeoutNanos)

        fun tick() {
            if (isTerminated || isShutdown) return
            if (tickReady.compareAndSet(true, false)) {
                lastStart = nowNanos()
                deadline = lastStart.saturatedAdd(timeoutNanos)
                try {
                    // The probe goes through execute, so it is wrapped and appears among the
                    // running tasks while it runs; a rejected probe is ignored and tickReady stays
                    // false.
                    execute { tickReady.set(true) }
                } catch (ignored: RejectedExecutionException) {
                }
            } else {
                val nowNanos = nowNanos()
                if (nowNanos > deadline) {
                    // Pushing the deadline to Long.MAX_VALUE makes reportActive fire once per
                    // stuck probe; the next successful probe sets a new deadline.
                    deadline = Long.MAX_VALUE
                    config.reportActive(activeTasks())
                }
            }
        }
    }

    private fun markShutdown() {
        shutdownRequested = true
        lock.withLock { wakeup.signal() }
    }

    override fun shutdown() {
        delegate.shutdown()
        markShutdown()
    }

    override fun shutdownNow(): MutableList<Runnable> {
        // Queued HookedRunnables are unwrapped so callers get back the Runnables they passed;
        // other items are returned as the delegate gave them.
        val list = delegate.shutdownNow()
            .map { (it as? HookedRunnable<*>)?.runnable ?: it }
            .toMutableList()
        markShutdown()
        return list
    }

    override fun <T> submit(task: Callable<T>): Future<T> =
        delegate.submit(wrapCallable(task, currentTaskInfo()))

    override fun <T> submit(task: Runnable, result: T): Future<T> =
        delegate.submit(wrapRunnable(task, currentTaskInfo()), result)

    override fun submit(task: Runnable): Future<*> =
        delegate.submit(wrapRunnable(task, currentTaskInfo()))

    private fun Long.saturatedAdd(other: Long): Long {
        val result = this + other
        // Overflow happened exactly when the result's sign differs from both operands. For
        // example, Long.MAX_VALUE - 10 plus 100 wraps negative, both xors are negative, and
        // Long.MAX_VALUE is returned. Overflow in either direction yields Long.MAX_VALUE.
        val overflow = ((this xor result) and (other xor result)) < 0L
        return if (overflow) Long.MAX_VALUE else result
    }

    override fun <T : Any?> invokeAll(tasks: Collection<Callable<T>>, timeout: Long, unit: TimeUnit): List<Future<T>> {
        return delegate.invokeAll(tasks.map { wrapCallable(it, currentTaskInfo()) }, timeout, unit)
    }

    override fun <T : Any?> invokeAny(tasks: Collection<Callable<T>>, timeout: Long, unit: TimeUnit): T {
        return delegate.invokeAny(tasks.map { wrapCallable(it, currentTaskInfo()) }, timeout, unit)
    }

    fun registerTask(task: WatchdogEntry): Long {
        val taskId = taskIds.getAndIncrement()
        // The put and the read-back copy happen under the lock so the copy matches what was
        // stored; the metrics call runs after the lock is released.
        val copy = lock.withLock {
            runningTasks[taskId] =
                task.copy(startNanos = nowNanos(), thread = Thread.currentThread())
            runningTasks[taskId]?.copy()
        }
        if (copy != null) {
            // A null thread is reported with an empty name.
            metrics?.onTaskStarted(copy.thread?.name ?: "", copy.stackTrace)
        }
        return taskId
    }

    // Runs on the watchdog thread: reports tasks running longer than the warn threshold.
    private fun monitorLoop() {
        // Both config values are read once here, so later changes in the config are not seen by
        // this loop.
        val timeoutNanos = TimeUnit.MILLISECONDS.toNanos(config.warnThresholdMillis())
        val pollNanos = TimeUnit.MILLISECONDS.toNanos(config.pollIntervalMillis())
        val ticker = Ticker(pollNanos)
        while (!isTerminated && !shutdownRequested) {
            ticker.tick()
            lock.withLock {
                // Waits in slices of at most the poll interval so the ticker runs at least that
                // often; for example, a warn threshold of 5000 ms and a poll interval of 1000 ms
                // give up to five 1 s waits before the 5 s deadline.
                var waitNanos = minOf(timeoutNanos, pollNanos)
                val deadlineNanos = nowNanos().saturatedAdd(timeoutNanos)
                // Checked once per pass: if nothing is running, the inner loop is skipped and the
                // outer loop starts again at once.
                val tasksProcessing = runningTasks.isNotEmpty()
                while (tasksProcessing && nowNanos() < deadlineNanos) {
                    try {
                        // awaitNanos returns the time left; zero or less means the whole slice
                        // passed without a signal, while a signal from removeTask or markShutdown
                        // just starts another slice.
                        val timeoutOccurred = wakeup.awaitNanos(waitNanos) <= 0L
                        if (timeoutOccurred) {
                            val now = nowNanos()
                            // Tasks are checked only once this pass's deadline has passed, and
                            // only those whose own elapsed time exceeds the warn threshold are
                            // reported.
                            if (now - deadlineNanos > 0 && runningTasks.snapshotValues().isNotEmpty() && !shutdownRequested) {
                                runningTasks.snapshotValues()
                                    .filter { it.elapsedNanos(now) > timeoutNanos }
                                    .takeIf { it.isNotEmpty() }
                                    ?.let { config.reportStalled(it) }
                            }
                            ticker.tick()
                        }
                    } catch (ignored: InterruptedException) {
                        // After an interrupt, the next wait covers what is left before the
                        // deadline, minus one nanosecond.
                        waitNanos = deadlineNanos - nowNanos() - 1
                    }
                }
            }
        }
    }

    private fun nowNanos(): Long = timeSource()

    // Returns a list copy so callers don't see later map changes; the size-one case falls back to
    // empty if the sole entry is removed between the size check and the read.
    private fun <V> ConcurrentHashMap<*, V>.snapshotValues(): List<V> {
        val values = values
        return when (size) {
            0 -> emptyList()
            1 -> values.firstOrNull()?.let { listOf(it) } ?: emptyList()
            else -> values.toList()
        }
    }

    protected fun <V> wrapCallable(callable: Callable<V>,
                                   task: WatchdogEntry): HookedCallable<V, Long> {
        // The before hook's Long is the task id; a null id means there is nothing to remove.
        return HookedCallable(callable, { registerTask(task) }, { taskId -> taskId?.let { removeTask(it) } })
    }

    protected fun wrapRunnable(command: Runnable,
                               task: WatchdogEntry): HookedRunnable<Long> {
        return HookedRunnable(command, { registerTask(task) }, { taskId -> taskId?.let { removeTask(it) } })
    }

    companion object {
        private val threadStarter: (Runnable) -> Unit = { runnable ->
            thread(start = true, isDaemon = true, name = "service-watchdog") {
                runnable.run()
            }
        }

        @JvmStatic
        fun defaultThreadStarter(): (Runnable) -> Unit = threadStarter
    }
}
