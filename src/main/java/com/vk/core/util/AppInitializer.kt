/*
 * Runs app startup work off the main thread. initializeAsync hands initialize to a low-priority
 * background pool, and initialize passes the Application to the debug config listener. reportError
 * sends throwables to event tracking only in debug builds.
 */
package com.vk.core.util

import android.app.Application
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import com.vk.core.apps.BuildInfo
import com.vk.core.concurrent.ThreadPools
import com.vk.metrics.eventtracking.EventTracking
import config.debug.DebugConfig

/**
 * Инициализация приложения.
 */
object AppInitializer {

    /** Запускает [initialize] в фоновом пуле потоков. */
    @MainThread
    @JvmStatic
    fun initializeAsync(app: Application) {
        // Submitting returns at once, so initialize runs later on a worker thread and its effects
        // are not ready when initializeAsync returns.
        ThreadPools.lowPriorityScheduledPool.submit(Runnable {
            initialize(app)
        })
    }

    /** Метод вызывается только в фоновом потоке!!! */
    @WorkerThread
    @JvmStatic
    fun initialize(app: Application) {
        DebugConfig.listener.init(app)
    }

    @JvmStatic
    fun reportError(t: Throwable) {
        // In non-debug builds the throwable is dropped without being logged.
        if (BuildInfo.isDebugBuild()) {
            EventTracking.instance.logException(t)
        }
    }
}
