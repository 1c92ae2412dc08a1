/*
 * Wraps a ToggleStorage and puts an mmap-backed store in front of it for lookups. contains and
 * read check mmapStorage first unless skipCache is set. Writes, removals, sync time, version and
 * readForEach go straight to the delegate, so mmapStorage is never written here.
 */
package com.vk.toggle.internal.storage

import com.vk.toggle.FeatureToggles.Toggle
import com.vk.toggle.ToggleStorage
import com.vk.toggle.internal.storage.mmaped.MmapStorage

class CachedFeatureStorage(val delegate: ToggleStorage, private val mmapStorage: MmapStorage) : ToggleStorage {

    /**
     * Built from this instance rather than from the delegate.
     */
    override val storage: ToggleStore = ToggleStoreAdapter(this)

    override var version: Int
        get() = delegate.version
        set(value) {
            delegate.version = value
        }

    override fun getLastSyncTime() = delegate.getLastSyncTime()

    override fun reset(value: String) = delegate.reset(value)

    override fun setLastSyncTime(time: Long) = delegate.setLastSyncTime(time)

    override fun write(toggle: Toggle, immediately: Boolean) = delegate.write(toggle, immediately)

    override fun writeAll(toggles: Collection<Toggle>, immediately: Boolean) = delegate.writeAll(toggles, immediately)

    /**
     * With skipCache, only the delegate is asked, with true. Otherwise a hit in mmapStorage
     * returns true before the delegate is asked, with false.
     */
    override fun contains(key: String, skipCache: Boolean) = when {
        skipCache -> delegate.contains(key, true)
        else -> mmapStorage.contains(key) || delegate.contains(key, false)
    }

    /**
     * A non-null value in mmapStorage wins; on a miss, the delegate is read without skipping its
     * cache.
     */
    override fun read(key: String, skipCache: Boolean) = when {
        skipCache -> delegate.read(key, true)
        else -> mmapStorage.get(key) ?: delegate.read(key, false)
    }

    /**
     * Skips mmapStorage entirely, so iteration sees only the delegate's toggles.
     */
    override fun readForEach(skipCache: Boolean, action: (Toggle) -> Unit) {
        delegate.readForEach(skipCache, action)
    }

    override fun remove(key: String, useCache: Boolean) {
        delegate.remove(key, useCache)
    }
}
