/*
 * Keeps feature toggles in an in-memory map in front of a lazily obtained FeatureStorage, keyed by
 * toggle name plus a suffix chosen by the common flag. Lookups try the map first, then parse the
 * stored override and cache it; writes turn a toggle into JSON, cache it and persist it. The last
 * sync hash and the version are read from storage once and then served from fields, all under one
 * read-write lock.
 */
package com.vk.toggle.internal.storage

import com.vk.core.util.BackgroundDispatcher
import com.vk.log.L
import com.vk.toggle.FeatureToggles.Toggle
import com.vk.toggle.ToggleStorage
import com.vk.toggle.internal.ToggleJson
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.thread
import kotlin.concurrent.write

internal class ToggleCache(
    private val storageName: String,
    private val storageLazy: Lazy<FeatureStorage>,
) : ToggleStorage {

    @JvmInline
    private value class CacheToggleKey(val namedKey: String)

    /**
     * Filled by lookups, readForEach and writes; reset and remove evict entries.
     */
    private val cache = ConcurrentHashMap<CacheToggleKey, Toggle>()
    private val lock = ReentrantReadWriteLock()
    private val featureStorage: FeatureStorage
        get() = storageLazy.value
    /**
     * MIN_VALUE here and in version means not loaded yet; a missing stored value loads as 0, so
     * storage is read only once.
     */
    private var hash: Long = Long.MIN_VALUE // for last sync time
    private var version: Int = Int.MIN_VALUE
    /**
     * Set only by the Runnable from toRunnable; read checks it to warn about early main-thread
     * access.
     */
    @Volatile private var initialized = AtomicBoolean(false)

    private val store: ToggleStore = ToggleStoreAdapter(this)

    override fun getStorage(): ToggleStore {
        return store
    }

    override fun getLastSyncTime(): Long {
        lock.read {
            if (hash == Long.MIN_VALUE) {
                hash = featureStorage.getFeatureValue(KEY_HASH, storageName)?.toLong() ?: 0L
            }
            return hash
        }
    }

    override fun setLastSyncTime(hash: Long) {
        // Storage is written before the field, both under the write lock, so readers under the
        // read lock see either the old pair or the new one.
        lock.write {
            featureStorage.saveFeatureValue(KEY_HASH, hash.toString(), storageName)
            this.hash = hash
        }
    }

    override fun getVersion(): Int {
        lock.read {
            if (version == Int.MIN_VALUE) {
                version = featureStorage.getFeatureValue(KEY_VERSION, storageName)?.toInt() ?: 0
            }
            return version
        }
    }

    override fun setVersion(version: Int) {
        lock.write {
            featureStorage.saveFeatureValue(KEY_VERSION, version.toString(), storageName)
            this.version = version
        }
    }

    /**
     * Evicts both the common and the user entry, since the cache key depends on the flag.
     */
    override fun reset(namedKey: String) {
        lock.write {
            cache.remove(cacheKey(namedKey, user = false))
            cache.remove(cacheKey(namedKey, user = true))
            featureStorage.saveVersion(namedKey, storageName)
        }
    }

    override fun contains(key: String, common: Boolean): Boolean {
        lock.read {
            return findToggle(common, key) != null
        }
    }

    override fun read(key: String, common: Boolean): Toggle? {
        lock.read {
            // Only logs; the lookup still runs.
            if (!initialized.get() && BackgroundDispatcher.isMainThread()) {
                L.w("Toggle's request before initial starting. Add $key to important list, or don't use it on main thread.")
            }
            return findToggle(common, key)
        }
    }

    override fun readForEach(common: Boolean, consumer: (Toggle) -> Unit) {
        lock.read {
            // Loads hash and version before listing, so they are cached along with the toggles.
            preload()
            for ((key, value) in featureStorage.listFeatures(common, storageName)) {
                val toggle = createToggle(value, key)
                if (null != toggle) {
                    cache[cacheKey(key, common)] = toggle
                    consumer.invoke(toggle)
                }
            }
        }
    }

    override fun write(f: Toggle, common: Boolean) {
        lock.write {
            putToggle(common, f.name, ToggleJson.toJson(f).toString())
        }
    }

    override fun writeAll(collection: Collection<Toggle>, common: Boolean) {
        lock.write {
            // write takes the write lock again; it is reentrant, so the nesting is allowed and the
            // whole batch is one exclusive section.
            collection.forEach { write(it, common) }
        }
    }

    override fun remove(key: String, common: Boolean) {
        lock.write {
            cache.remove(cacheKey(key, common))
            featureStorage.saveOverride(common, key, storageName)
        }
    }

    private fun putToggle(common: Boolean, key: String, value: String) {
        val toggle = createToggle(value, key)
        if (null != toggle) {
            cache[cacheKey(key, common)] = toggle
        }
        // Persisted even when no toggle was built from the value, for example a blank one.
        featureStorage.saveFeature(common, key, value, storageName)
    }

    private fun preload() {
        getLastSyncTime()
        getVersion()
    }

    private fun findToggle(common: Boolean, key: String): Toggle? {
        cache[cacheKey(key, common)]?.let { return it }
        return featureStorage.getOverride(common, key, storageName)?.let {
            createToggle(it, key)
        }?.also {
            cache[cacheKey(key, common)] = it
        }
    }

    /**
     * No separator: cacheKey("feed", true) gives "feeduser", cacheKey("feed", false) gives
     * "feedcommon".
     */
    private fun cacheKey(key: String, user: Boolean) = CacheToggleKey(key + if (user) "user" else "common")

    // A non-JSON stored value is dropped from storage and read as a disabled toggle.
    private fun createToggle(rawValue: String, key: String): Toggle? {
        if (rawValue.isBlank()) return null
        val rawToggle = when {
            ToggleJson.isJsonObject(rawValue) -> ToggleJson.parseFeature(key, rawValue)
            else -> {
                // remove needs the write lock, which a thread already holding a read lock cannot
                // take, so in that case it runs on a new thread that waits for the reads to end.
                if (lock.readHoldCount > 0) thread { remove(key) } else remove(key)
                null
            }
        }
        // A null parse result also yields a disabled toggle with a null value.
        return Toggle(key, rawToggle?.enabled ?: false, rawToggle?.value)
    }

    /**
     * The work runs under the read lock so writers wait; initialized is set only if function
     * returns normally.
     */
    fun toRunnable(function: () -> Unit): Runnable {
        return Runnable {
            lock.read {
                function()
                initialized.set(true)
            }
        }
    }

    companion object {
        private const val KEY_HASH = "hash"
        private const val KEY_VERSION = "version"
    }
}
