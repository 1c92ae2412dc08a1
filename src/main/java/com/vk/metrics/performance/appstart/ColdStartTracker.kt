/*
 * Measures the application start and hands the stored start data to registered callbacks.
 * Construction registers the tracker with IdleStateHandler. markConstructed and markCreate both
 * record the start mark in the app start storage, and markCreate also posts notifyStart to the
 * main looper ten seconds later. When IdleStateHandler reports a COLD start while coldPending is
 * still true, every callback receives the start data and the list is emptied. Once notifyStart has
 * run, coldPending stays false, so a later COLD report delivers nothing.
 */
package com.vk.metrics.performance.appstart

import android.os.Handler
import android.os.Looper
import app.performance.AppStartData
import app.performance.PerformanceMonitor
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

class ColdStartTracker : IdleStateHandler.AppStartListener {
    interface StartCallback {
        fun onStart()
        fun onStop()
        fun onData(data: AppStartData)
    }

    private var coldPending = true
    private val callbacks = CopyOnWriteArrayList<StartCallback>()

    init {
        IdleStateHandler.addListener(this)
    }

    fun addCallback(callback: StartCallback) {
        callbacks.add(callback)
    }

    /** The Application object is constructed: the earliest mark of the start. */
    fun markConstructed() {
        PerformanceMonitor.appStartStorage.markStart()
    }

    /** Application.onCreate runs: the delayed start check begins. */
    fun markCreate() {
        startDelayedCheck()
    }

    fun startDelayedCheck() {
        PerformanceMonitor.appStartStorage.markStart()

        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(
            { notifyStart() },
            TimeUnit.SECONDS.toMillis(10.toLong())
        )
    }

    fun notifyStop() {
        for (callback in callbacks) {
            callback.onStop()
        }
    }

    fun notifyStart() {
        coldPending = false
        for (callback in callbacks) {
            callback.onStart()
        }
    }

    override fun onStartType(type: IdleStateHandler.AppStartListener.StartType) {
        when (type) {
            IdleStateHandler.AppStartListener.StartType.COLD -> {
                if (coldPending) {
                    val data = PerformanceMonitor.appStartStorage.getStartData()
                    for (callback in callbacks) {
                        callback.onData(data)
                    }
                    // After clearing, each callback gets onData at most once, and callbacks added
                    // later never get this data.
                    callbacks.clear()
                }
            }
            else -> Unit
        }
    }
}
