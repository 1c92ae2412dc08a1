/*
 * Passes app-start events on to registered AppStartCallback objects. The constructor registers the
 * tracker with IdleStateHandler. start() marks the timeline start, calls onStarted and schedules a
 * foreground check on the main looper ten seconds later. A COLD start type marks the monitor and,
 * while the tracker is active, builds one AppStartInfo, delivers it to every callback and clears
 * the list. It then always runs onColdStart. cancel() turns that delivery off and calls
 * onCancelled.
 */
package com.vk.metrics.performance.appstart

import android.os.Handler
import android.os.Looper
import com.vk.lifecycle.ProcessStateProvider
import com.vk.metrics.performance.appstart.IdleStateHandler.AppStartListener
import startup.AppStartInfo
import startup.AppStartMonitor
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

class AppStartTracker(
        val processStateProvider: () -> ProcessStateProvider?,
        private val onColdStart: () -> Unit
) : AppStartListener {
    /**
     * Only cancel() sets this to false. After that, a cold start still marks the monitor and runs
     * onColdStart, but no AppStartInfo is built or delivered.
     */
    private var active = true

    // Общий список коллбэков
    private val callbacks = CopyOnWriteArrayList<AppStartCallback>()

    init {
        IdleStateHandler.addListener(this)
    }

    fun addCallback(timestampCallback: AppStartCallback) {
        callbacks.add(timestampCallback)
    }

    override fun onStartType(type: AppStartListener.StartType) {
        when (type) {
            AppStartListener.StartType.COLD -> {
                AppStartMonitor.markColdStart()

                if (active) {
                    val startInfo = AppStartMonitor.timeline().buildStartInfo()

                    // Отправляем инфу о начале каждому слушателю
                    callbacks.forEach { it.onAppStartInfo(startInfo) }

                    // Очищаем список коллбэков
                    callbacks.clear()
                }

                // This runs even when inactive. Because the list was just cleared, later
                // notifyFinished or cancel calls reach only callbacks added after this point.
                onColdStart()
            }
            else -> Unit
        }
    }

    fun start() {
        AppStartMonitor.timeline().markStart()
        callbacks.forEach {
            it.onStarted()
        }

        // Если через 10с приложение не на переднем плане, измерение отменяется.
        Handler(Looper.getMainLooper()).postDelayed(
                { checkForegroundAfterDelay(this) },
                TimeUnit.SECONDS.toMillis(10L)
        )
    }

    fun notifyFinished() {
        callbacks.forEach {
            it.onFinished()
        }
    }

    fun stopTracking() {
        AppStartMonitor.timeline().markStop()
    }

    fun cancel() {
        active = false
        callbacks.forEach {
            it.onCancelled()
        }
    }

    interface AppStartCallback {
        fun onAppStartInfo(startInfo: AppStartInfo)
        fun onStarted()
        fun onFinished()
        fun onCancelled()
    }

    companion object {
        private fun checkForegroundAfterDelay(tracker: AppStartTracker) {
            // A null provider gives a null state, which is not Foreground, so the tracker is also
            // cancelled in that case.
            val processState = tracker.processStateProvider()?.getState()
            if (processState != ProcessStateProvider.ProcessState.Foreground) {
                tracker.cancel()
            }
        }
    }
}
