package com.vk.core.util.state.cache

import android.os.Parcelable
import app.state.AppStateCacheEntry
import com.vk.core.concurrent.ThreadPools

/**
 * Composite cache obj to combine work memory and disk caches.
 * Mem cache will update from disk and wise versa automatically on finish every operation.
 * In-mem cache data has specific pruning strategic to prevent leaks of memory.
 */
class CompositeStateCache(
    val dbCache: StateCache,
    val memCache: StateCache
) : StateCache {

    /**
     * Writes to memory first. It then retries disk for every memory entry whose dirty is still
     * false, not just the new one.
     */
    override fun put(entry: AppStateCacheEntry): Boolean {
        memCache.put(entry)
        val memSnapshot = memCache.snapshot()
        synchronized(this) {
            for (e in memSnapshot) {
                if (!e.dirty) {
                    // dirty holds the disk put result, so true marks an entry the disk cache accepted.
                    e.dirty = dbCache.put(e)
                }
            }
        }
        return true
    }

    /**
     * Return by unique uid and class type cache entry
     * The state will be full after caching or restoring from disk by uid
     */
    override fun <T : Parcelable> get(uid: String, cl: Class<T>): AppStateCacheEntry? {
        var entry = memCache.get(uid, cl)
        if (entry == null) {
            // On a disk hit the entry is copied into memory. That put may trim older memory
            // entries.
            entry = dbCache.get(uid, cl)
            entry?.also {
                // fill in-mem cache for next time
                memCache.put(it)
            }
        }
        return entry
    }

    /**
     * Counts disk entries only.
     */
    override fun size(): Int {
        return dbCache.size()
    }

    override fun clear() {
        memCache.clear()
        dbCache.clear()
    }

    override fun snapshot(): List<AppStateCacheEntry> {
        return listOf()
    }

    /**
     * Batch sync memory with disk async, but memory operation will run sync
     */
    fun putAsync(entry: AppStateCacheEntry): Boolean {
        // The snapshot is taken on the calling thread. The background task sees memory as it was
        // at this point.
        memCache.put(entry)
        val memSnapshot = memCache.snapshot()
        ThreadPools.singleThreadScheduledPool.execute {
            syncEntries(memSnapshot, this)
        }

        return true
    }

    override fun remove(key: String): Boolean {
        // Both caches are always asked to remove the uid.
        val memRemoved = memCache.remove(key)
        val dbRemoved = dbCache.remove(key)
        return memRemoved || dbRemoved
    }

    private companion object {
        private fun syncEntries(memSnapshot: List<AppStateCacheEntry>, compositeStoreCache: CompositeStateCache) {
            synchronized(compositeStoreCache) {
                for (e in memSnapshot) {
                    if (!e.dirty) {
                        val queued = compositeStoreCache.dbCache.put(e)
                        e.dirty = queued
                    }
                }
            }
        }
    }

}
