/*
 * Sets up the image pipeline on a background thread, loads its native library, and on
 * UnsatisfiedLinkError redoes setup with the fallback config. The factory getters and the
 * background job share one lock, so a getter called during setup waits for it to finish.
 * configureAsync must run before any getter while c_2.d() is false, since reading the lateinit
 * configProvider first throws.
 */
package com.vk.imageloader

import app.core.AppContextHolder
import app.executor.ThreadPools
import com.facebook.imagepipeline.nativecode.ImagePipelineNativeLoader
import com.vk.log.L
import j4.c_2
import j4.e_2
import j4.f_2
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import o5.h_2
import o5.i_2
import o5.l_2

internal object ImagePipelineInitializer {
    private val initLock = ReentrantLock()

    @Volatile
    private lateinit var configProvider: ConfigProvider

    val coreFactory: f_2 get() = runLocked { c_2.a() }
    val cacheFactory: h_2 get() = runLocked { c_2.b() }
    val loaderFactory: l_2 get() = runLocked { c_2.c() }
    val configFactory: e_2 get() = runLocked { c_2.h() }

    fun configureAsync(
        configProvider: ConfigProvider
    ) {
        // Stored before submitting, so the background task reads this provider.
        this.configProvider = configProvider

        ThreadPools.computationExecutor.submit(::initializeSafely)
    }

    // Background initialization; the lock is released however initialization ends.
    private fun initializeSafely() {
        initLock.lock()
        try {
            loadNativeLibrary()
        } finally {
            initLock.unlock()
        }
    }

    fun loadNativeLibrary() {
        // When c_2.d() is true, every later call, including each getter's, returns here.
        if (c_2.d()) return

        c_2.e(
            AppContextHolder.appContext,
            configProvider.primaryConfig,
            null
        )

        try {
            ImagePipelineNativeLoader.load()
        } catch (e: UnsatisfiedLinkError) {
            L.w(
                "Couldn't load imagepipeline.so " +
                        "switch off native mode.", e
            )

            // Native code is unavailable: shut down and reinitialize with the fallback configuration.
            c_2.i()

            c_2.e(
                AppContextHolder.appContext,
                configProvider.fallbackConfig,
                null
            )
        }
    }

    fun <T : Any> runLocked(
        action: () -> T
    ): T = initLock.withLock {
        // Runs setup under the lock in case the background task has not run yet.
        loadNativeLibrary()
        action.invoke()
    }

    interface ConfigProvider {
        val primaryConfig: i_2
        val fallbackConfig: i_2
    }
}
