/*
 * Samples the app's memory use on a background thread and records it for performance reporting.
 * start() arms a lazily created single-thread scheduled executor that runs the companion's
 * reportMemory every MONITOR_DELAY_MS, after an equal initial delay. Each run converts the JVM
 * heap in use and the native heap allocation to whole megabytes and logs both. It stores the heap
 * figure as application memory, and also as background or foreground memory depending on
 * ActivityTracker.isBackground.
 */
package com.vk.metrics.performance.memory

import android.app.ActivityManager
import android.content.Context
import android.os.Debug
import com.vk.lifecycle.ActivityTracker
import com.vk.log.L
import monitoring.KyMonitor
import app.performance.PerformanceMonitor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class MemoryMonitor(context: Context) : KyMonitor() {
    companion object {
        /**
         * Serves as both the initial delay and the period, so the first sample comes 45 s after
         * start().
         */
        private const val MONITOR_DELAY_MS = 45 * 1000L

        private fun reportMemory(monitor: MemoryMonitor) {
            val appAllocationMb = with(monitor) { usedMemoryBytes().toMegabytes() }
            val nativeAllocationMb = with(monitor) { Debug.getNativeHeapAllocatedSize().toMegabytes() }

            L.i("application allocation $appAllocationMb mb")

            PerformanceMonitor.appStartStorage.setApplicationMemory(appAllocationMb.toLong())
            if (ActivityTracker.isBackground) {
                L.i("background application allocation $appAllocationMb mb")
                PerformanceMonitor.appStartStorage.setBackgroundMemory(appAllocationMb.toLong())

                L.i("background native allocation $nativeAllocationMb mb")
            } else {
                L.i("foreground application allocation $appAllocationMb mb")
                PerformanceMonitor.appStartStorage.setForegroundMemory(appAllocationMb.toLong())

                L.i("foreground native allocation $nativeAllocationMb mb")
            }
        }
    }

    private object SchedulerFactory : () -> ScheduledExecutorService {
        override fun invoke(): ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    }

    private val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    /**
     * Created only when start() first schedules work, so a monitor that is never started holds no
     * thread.
     */
    private val scheduler by lazy(SchedulerFactory)

    private val started = AtomicBoolean(false)

    override fun start() {
        // Only the first call schedules the periodic check
        if (started.getAndSet(true)) return

        L.i("start memory checker")
        // Passed in explicitly because reportMemory lives in the companion and needs this
        // instance's helpers.
        val monitor = this@MemoryMonitor
        scheduler.scheduleAtFixedRate({ reportMemory(monitor) }, MONITOR_DELAY_MS, MONITOR_DELAY_MS, TimeUnit.MILLISECONDS)
    }

    override fun stop() {}

    /**
     * Float division then truncation, so 1,572,864 bytes (1.5 MiB) becomes 1.
     */
    private fun Long.toMegabytes(): Int = (this / 1024F / 1024F).toInt()

    private fun usedMemoryBytes(): Long {
        return try {
            // For example, 96 MiB total with 32 MiB free gives 64 MiB in use.
            with(Runtime.getRuntime()) { totalMemory() - freeMemory() }
        } catch (t: Throwable) {
            // Reports 0 instead of throwing, since an exception escaping the scheduled task would
            // suppress all its later runs.
            0L
        }
    }
}
