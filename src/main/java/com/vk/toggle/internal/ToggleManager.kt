/*
 * Routes each toggle call to a synchronous manager until initialization, and to an asynchronous
 * one afterwards. Both managers get this object and work on its fields: caches, name sets,
 * storages and the update stream. A volatile initialized flag is checked once without a lock and
 * again under a ReentrantLock that SyncToggleManager also receives. The callback handed to
 * SyncToggleManager sets that flag and swaps featureSource and featureSourceProvider to other
 * implementations.
 */
package com.vk.toggle.internal

import com.vk.toggle.FeatureToggles
import io.reactivex.rxjava3.schedulers.Schedulers as ExecutorSchedulers
import features.FeatureSource
import java.util.concurrent.Executors
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import io.reactivex.rxjava3.core.Scheduler
import toggle.storage.LockedFeatureCache
import toggle.storage.MapStorage
import toggle.storage.ScopesManager
import toggle.storage.ToggleStorage
import toggle.storage.SynchronizedFeatureCache
import toggle.storage.ToggleMemoryStorage
import toggles.ToggleStorage as TogglesToggleStorage

open class ToggleManager : ToggleManagerApi {

    /**
     * Values for syncState; this class only sets it to Empty at construction.
     */
    enum class Sync {
        Empty, InProgress, Done
    }

    /**
     * The initialization callback reads config only when featureSource is a
     * SynchronizedFeatureCache, and reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    @Volatile
    lateinit var config: Config

    @Volatile
    var version: Int = 0

    /**
     * Volatile so that the unlocked first check in each method sees the value set by the callback,
     * while the second check under the lock settles races.
     */
    @Volatile
    private var initialized = false

    lateinit var featuresStore: FeatureSource
    lateinit var storage: FeatureToggles.ToggleRepository

    @Volatile
    var syncState: Sync = Sync.Empty
    /**
     * A plain HashMap that both managers mutate through BaseToggleManager.
     */
    val cachedFeatures: HashMap<String, FeatureToggles.Toggle> = HashMap()

    @Volatile
    var featureSource: TogglesToggleStorage = TogglesToggleStorage.holder

    @Volatile
    var featureSourceProvider: MapStorage = ScopesManager()

    open val featureMap: MutableMap<String, FeatureToggles.Toggle> = mutableMapOf()

    /**
     * Keys that shouldStoreInMemory has already compared; updateFeature removes a key so that
     * comparison runs again.
     */
    val enabledNames: HashSet<String> = hashSetOf()

    val disabledNames: HashSet<String> = hashSetOf()

    val updates: FeatureUpdates = FeatureUpdates()

    val defaultFeatureNames = listOf("core_new_toggle_manager")
    private val lock = ReentrantLock()

    /**
     * When SyncToggleManager runs this callback, later calls go to asyncManager. A
     * SynchronizedFeatureCache source is replaced by a LockedFeatureCache with the same store
     * name, and a ScopesManager provider becomes a ToggleMemoryStorage over its items.
     */
    private val syncManager = SyncToggleManager(this, lock) {
            initialized = true
            val storage = featureSource
            if (storage is SynchronizedFeatureCache) {
                featureSource =
                    LockedFeatureCache(storage.getStoreName(), config.storageRepositoryProvider)
            }
            val source = featureSourceProvider
            if (source is ScopesManager) {
                featureSourceProvider = ToggleMemoryStorage(source.items)
            }
    }
    private val asyncManager = AsyncToggleManager(this)


    /**
     * Every routed method follows this pattern: while uninitialized it takes the lock and checks
     * again, so that exactly one manager serves the call; after initialization the lock is
     * skipped.
     */
    override fun isEnabledGlobally(): Boolean {
        if (!initialized) {
            lock.withLock {
                if (!initialized) {
                    return syncManager.isEnabledGlobally()
                }
            }
        }
        return asyncManager.isEnabledGlobally()
    }

    override fun refresh() {
        if (!initialized) {
            lock.withLock {
                if (!initialized) {
                    syncManager.refresh()
                    return
                }
            }
        }
        asyncManager.refresh()
    }

    fun clearCache() {
        if (!initialized) {
            lock.withLock {
                if (!initialized) {
                    syncManager.clearCache()
                    return
                }
            }
        }
        asyncManager.clearCache()
    }

    fun getFeature(key: FeatureToggles.ToggleKey): FeatureToggles.Toggle {
        if (!initialized) {
            lock.withLock {
                if (!initialized) {
                    return syncManager.getFeature(key)
                }
            }
        }
        return asyncManager.getFeature(key)
    }

    /**
     * The toggle of the key, or null when none is known; forceSearch reads it from storage,
     * past the local overrides and the memory cache.
     */
    fun getFeature(key: String, forceSearch: Boolean): FeatureToggles.Toggle? {
        if (!initialized) {
            lock.withLock {
                if (!initialized) {
                    return syncManager.getFeatureImpl(key, forceSearch)
                }
            }
        }
        return asyncManager.getFeatureImpl(key, forceSearch)
    }

    /**
     * Picks up a stored change of the key: the local overrides are read again, the toggle handed
     * out before is forgotten and the change is announced.
     */
    fun updateFeature(key: String): Boolean {
        // The reload and removals run under the lock whichever manager is active. Dropping the key
        // from featureMap and enabledNames lets shouldStoreInMemory accept its next value. The
        // event is emitted after the lock is released, and the result is always true.
        lock.withLock {
            (if (initialized) asyncManager else syncManager).reloadFeatureSource()
            featureMap.remove(key)
            enabledNames.remove(key)
        }
        updates.emit(FeatureUpdate())
        return true
    }

    open fun applyConfig(config: Config) {
        if (!initialized) {
            lock.withLock {
                if (!initialized) {
                    syncManager.applyConfig(config)
                    return
                }
            }
        }

        asyncManager.applyConfig(config)
    }

    open fun isEnabled(key: FeatureToggles.ToggleKey): Boolean {
        if (!initialized) {
            lock.withLock {
                if (!initialized) {
                    // A key with no toggle counts as disabled.
                    return syncManager.getFeatureImpl(key.key)?.isEnabled() ?: false
                }
            }
        }
        return asyncManager.getFeatureImpl(key.key)?.isEnabled() ?: false
    }

    fun hasFeature(featureName: String): Boolean {
        // Reads the flag once and takes no lock.
        return if (initialized) {
            asyncManager.hasFeature(featureName)
        } else {
            syncManager.hasFeature(featureName)
        }
    }


    /**
     * Each Config built without a toggleScheduler creates a new single-thread executor, because
     * default arguments are evaluated per construction; its threads are named
     * toggle-executor-pool-thread.
     */
    data class Config(
        val storageRepositoryProvider: Lazy<ToggleStorage>,
        val shouldPreloaded: Boolean = false,
        val storageName: String = "",
        val features: FeatureSource,
        val featureSourceProvider: () -> FeatureToggles.ToggleRepository,
        val toggleScheduler: Scheduler = ExecutorSchedulers.from(
            Executors.newSingleThreadExecutor { runnable ->
                Thread(
                    runnable,
                    "toggle-executor-pool-thread"
                )
            }
        )
    )

    /**
     * A [Throwable] thrown if toggle name is invalid
     */
    internal class IllegalToggleException(key: String) :
        IllegalArgumentException("Invalid toggle key: $key")

    companion object
}
