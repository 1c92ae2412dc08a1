/*
 * Tells listeners whether the app went through a cold or a warm start, once the message queue goes
 * idle after the app comes to the foreground. Its initializer subscribes to ActivityTracker. Each
 * foregrounding queues a one-shot idle handler on the calling thread's queue, and destroying the
 * last activity marks a warm start as pending. On idle, COLD is reported only on the first pass
 * because coldStartPending starts true and is then cleared. WARM is reported if pending, and then
 * all listeners are removed, so any listener hears from one idle pass only.
 */
package com.vk.metrics.performance.appstart

import android.app.Activity
import android.os.Looper
import android.os.MessageQueue
import com.vk.lifecycle.ActivityTracker
import java.util.concurrent.CopyOnWriteArrayList

object IdleStateHandler {
    interface AppStartListener {
        fun onStartType(type: StartType)
        enum class StartType { COLD, WARM }
    }

    private var warmStartPending = false
    private var coldStartPending = true
    private val listeners = CopyOnWriteArrayList<AppStartListener>()

    init {
        ActivityTracker.addListener(object : ActivityTracker.ActivityObserver() {
            override fun onForegrounded(activity: Activity?) {
                scheduleIdle()
            }
            override fun onLastDestroyed() {
                setWarmStartPending(true)
            }
        })
    }

    private inline fun setWarmStartPending(value: Boolean) {
        warmStartPending = value
    }

    private inline fun notifyListeners() {
        if (coldStartPending) {
            for (listener in listeners) {
                listener.onStartType(AppStartListener.StartType.COLD)
            }
            coldStartPending = false
        }
        if (warmStartPending) {
            for (listener in listeners) {
                listener.onStartType(AppStartListener.StartType.WARM)
            }
            warmStartPending = false
        }
        listeners.clear()
    }

    private fun scheduleIdle() {
        postIdleCallback()
    }

    fun addListener(listener: AppStartListener) {
        listeners.add(listener)
    }

    fun addCallback(function: (AppStartListener.StartType) -> Unit) {
        listeners.add(FunctionAppStartListener(function))
    }

    fun postIdleCallback() {
        // Returning false unregisters the idle handler after one run, so each foregrounding causes
        // one notification pass.
        Looper.myQueue().addIdleHandler(MessageQueue.IdleHandler { notifyListeners(); return@IdleHandler false })
    }

    private class FunctionAppStartListener(private val f: (AppStartListener.StartType) -> Unit) : AppStartListener {
        override fun onStartType(type: AppStartListener.StartType) {
            f(type)
        }
    }
}
