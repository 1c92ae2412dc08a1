/*
 * Detects main-thread stalls. Each checker posts itself to the front of the main queue, waits its
 * timeout on its own background thread, and calls the listener if the main thread has not run it
 * in that time. createCheckers builds the checkers, sendToMonitor starts one and terminate stops
 * it. All checkers share the outer enabled flag and loop only while it is false, so enable(), a
 * crash or a detected freeze stops every loop. Each checker's tick counter is raised on the main
 * thread and compared on its executor thread.
 */
package app.anr

import android.os.ConditionVariable
import android.os.Debug
import android.os.Handler
import android.os.Looper
import com.vk.log.L
import com.vk.metrics.performance.anr.AnrException
import com.vk.metrics.performance.utils.PerformanceChecker
import com.vk.metrics.performance.utils.anrExceptionMessage
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicLong
import monitoring.AppStartMonitor

/**
 * This watchdog posts a runnable on the main thread's message queue, waits for the runnable to
 * execute and if too much time elapses, invokes [AnrListener.onAnrDetected].
 */
internal class AnrWatchdog(private val listener: AnrListener) {

    interface AnrListener {

        /**
         * Called when excessive ANR time is detected.
         */
        fun onAnrDetected(timeoutMs: Long, trace: AnrException)
    }

    /**
     * Volatile because the main thread, the checker executors and the crash handler all read or
     * write it.
     */
    @Volatile
    private var enabled = false
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Replaces the exception's own stack with the main thread's stack, so the report shows where
     * that thread was when the freeze was found. Returns null if anything throws, and then nothing
     * is reported.
     */
    private fun createAnrException(): AnrException? {
        var result: AnrException? = null
        try {
            val mainThread = Looper.getMainLooper().thread
            val anrException = AnrException(anrExceptionMessage())
            result = anrException
            anrException.stackTrace = mainThread.stackTrace
        } catch (e: Exception) {
            // ignore exception
        }
        return result
    }

    /**
     * While a debugger is attached this returns no checkers and installs no handler. Otherwise it
     * returns a 5000 ms checker, plus a 400 ms checker while AppStartMonitor reports active.
     */
    internal fun createCheckers(): ArrayList<PerformanceChecker> {
        val resultList = arrayListOf<PerformanceChecker>()
        if (isDebuggerConnected()) return resultList
        resultList.add(AnrChecker(5000L))
        if (AppStartMonitor.isActive()) {
            resultList.add(AnrChecker(400L))
        }
        // The handler's constructor runs before this call, so it captures the previous default
        // handler. Each call adds one more link to the chain.
        Thread.setDefaultUncaughtExceptionHandler(ChainedExceptionHandler())
        return resultList
    }

    private fun isDebuggerConnected(): Boolean = Debug.isDebuggerConnected()

    fun disable() {
        enabled = false
    }

    fun enable() {
        enabled = true
    }

    private inner class AnrChecker(private val timeoutMs: Long) : PerformanceChecker(), Runnable {

        private val gate = ConditionVariable()
        private var pendingTask: Future<*>? = null
        /**
         * Zero means not started. startMonitoring raises it to 1 and terminate resets it to 0.
         */
        private val tickCounter = AtomicLong(0)
        private val executor by lazy { Executors.newSingleThreadExecutor() }

        @Volatile
        private var stopped = false

        override fun run() {
            // The rem turns Long.MAX_VALUE into 0 instead of letting the next increment overflow.
            // For example, MAX_VALUE - 1 becomes MAX_VALUE and then 0. The loop only checks
            // whether the value changed.
            if (!enabled) tickCounter.incrementAndGet().rem(Long.MAX_VALUE).let { nextTicker ->
                tickCounter.set(nextTicker)
            }
        }

        override fun sendToMonitor() {
            pendingTask = executor.submit(Runnable { startMonitoring() })
        }

        /**
         * Runs on the executor and starts only from a zero counter while enabled is false, so a
         * second sendToMonitor before terminate does nothing.
         */
        fun startMonitoring() {
            lastActionTick.takeIf {
                it <= 0L && !enabled
            }?.also {
                L.info("start ANR checker on variance $timeoutMs ms")
                stopped = false
                gate.close()
                tickCounter.incrementAndGet()
                // This is queued on the same single thread, so the loop starts after this task
                // returns and then holds that thread until it ends.
                executor.execute(Runnable {
                    this@AnrWatchdog.monitoringLoop(this@AnrChecker)
                })
            }
        }

        /**
         * Opening the gate wakes a loop blocked in gate.block at once, and stopped then ends it.
         * Resetting the counter lets startMonitoring run again.
         */
        override fun terminate() {
            pendingTask?.cancel(true)
            stopped = true
            gate.open()
            mainHandler.removeCallbacks(this)
            tickCounter.set(0L)
        }

        private val lastActionTick: Long
            get() = tickCounter.get()

        /**
         * The gate stays closed unless terminate opens it, so each pass waits the full timeout.
         * For example, take a 5000 ms checker with the counter at 7. If the main thread runs the
         * checker in time, the counter becomes 8 and nothing is reported. If it is still 7, the
         * listener gets 5000.
         */
        private fun AnrWatchdog.monitoringLoop(checker: AnrChecker) {
            while (!enabled && !checker.stopped && !isDebuggerConnected()) {
                val mainThreadTicker = checker.lastActionTick
                // trigger action process
                mainHandler.postAtFrontOfQueue(checker)
                // wait some time
                gate.block(timeoutMs)
                // the watchdog may have been stopped while waiting
                val isAfterPause = enabled
                // an unchanged ticker means the main thread did not run the checker in time
                if (!isAfterPause && mainThreadTicker == checker.lastActionTick) {
                    // Setting the shared flag ends this loop and the loops of all other checkers.
                    createAnrException()?.let {
                        listener.onAnrDetected(checker.timeoutMs, it)
                        // disable all checkers on freeze detect
                        enabled = true
                    }
                }
            }
        }
    }

    private inner class ChainedExceptionHandler : Thread.UncaughtExceptionHandler {

        private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

        /**
         * Sets enabled first, so no freeze is reported while the crash is being handled.
         */
        override fun uncaughtException(t: Thread?, e: Throwable?) {
            // on crash mode we disable ANR detector
            enable()
            // pass received crash to the system or other SDK
            defaultHandler.uncaughtException(t, e)
        }
    }

    companion object
}
