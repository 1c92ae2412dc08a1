/*
 * Holds process-wide Firebase state: init stores the executor and enabled flag, initialises
 * ConfigStore, and either marks setup finished at once or leaves it pending when delayInit is
 * true. whenReady runs a callback immediately once setup is marked, otherwise queues it under the
 * same lock; marking setup flushes the queue with isReady and shuts the executor down. The remote
 * config, preferences and event sink are built lazily on first access.
 */
package com.vk.metrics.firebase

import android.annotation.SuppressLint
import android.content.Context
import com.vk.core.preference.Preference
import configstore.ConfigStore
import java.util.concurrent.ExecutorService
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

@SuppressLint("StaticFieldLeak")
object FirebaseManager {
    private val preferencesLazy = lazy(ConfigPreferencesFactory)
    private val eventSinkLazy = lazy(EventSinkFactory)
    private val remoteConfigLazy = lazy(RemoteConfigFactory)

    private val lock = ReentrantLock()
    /**
     * Guarded by lock and only filled while initialized is false.
     */
    private val callbacks = mutableListOf<(Boolean) -> Unit>()

    @Volatile
    private var initialized = false
    @Volatile
    private var isReady = false
    /**
     * Read by RemoteConfigFactory when remoteConfig is first used, so an init after that has no
     * effect on debugMode.
     */
    private var enabled = true
    private lateinit var executor: ExecutorService

    private val preferences: ConfigPreferences by preferencesLazy

    private val eventSink: FirebaseTracker by eventSinkLazy

    val remoteConfig: RemoteConfigManager by remoteConfigLazy

    @JvmStatic
    fun init(context: Context, enabled: Boolean, executor: ExecutorService, delayInit: Boolean = false) {
        lock.withLock {
            this.executor = executor
            this.enabled = enabled

            ConfigStore.init(context)

            isReady = !delayInit
            if (isReady) {
                isInitialized = true
            }
        }
    }

    @JvmStatic
    fun refreshConfig(fetchEnabled: Boolean) {
        remoteConfig.startFetching(fetchEnabled)
    }

    fun whenReady(callback: (Boolean) -> Unit) {
        lock.withLock {
            // Checked under the lock so a callback cannot slip in between the flag being set and
            // the queue being flushed.
            if (initialized) {
                callback(isReady)
            } else {
                callbacks.add(callback)
            }
        }
    }

    private fun notifyCallbacks() {
        lock.withLock {
            callbacks.forEach { it(isReady) }
            callbacks.clear()
        }
    }

    // Setting the flag releases the waiting callbacks and shuts the init executor down.
    private var isInitialized
        get() = initialized
        set(value) {
            initialized = value
            // The reentrant lock lets this run while init still holds it.
            notifyCallbacks()
            executor.shutdown()
        }

    private object ConfigPreferencesFactory : () -> ConfigPreferences {
        override fun invoke() =
            ConfigPreferences(
                Preference.getPreferences("firebase_preferences"),
                Preference.getPreferences("firebase_preferences_bro_hosts")
            )
    }

    private object EventSinkFactory : () -> FirebaseTracker {
        override fun invoke() = FirebaseTracker()
    }

    private object RemoteConfigFactory : () -> RemoteConfigManager {
        override fun invoke() = RemoteConfigManager(
            debugMode = enabled,
            preferences = FirebaseManager.preferences
        )
    }
}
