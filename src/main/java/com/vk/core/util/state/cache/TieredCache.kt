/*
 * A two-level cache in which reads try the primary first and copy any fallback hit into the
 * primary. Writes go to the primary, and then every primary entry that is not yet persisted is
 * offered to the fallback. AppState uses memory as the primary and disk as the fallback.
 */
package com.vk.core.util.state.cache

import android.os.Parcelable
import entry.CacheEntry

internal class TieredCache(
    val fallback: StateCache,
    val primary: StateCache,
) : StateCache {
    override fun clear() {
        primary.clear()
        fallback.clear()
    }

    override fun <T : Parcelable> get(uid: String, cls: Class<T>): CacheEntry? {
        // The also block binds only to the fallback result, so only fallback hits are copied into
        // the primary.
        return primary[uid, cls] ?: fallback[uid, cls]
            ?.also { entry -> primary.add(entry) }
    }

    override fun add(entry: CacheEntry): Boolean {
        primary.add(entry)
        // Stores in the fallback every entry it does not hold yet
        primary.all().forEach { entry ->
            if (!entry.isPersisted) {
                // The flag stores the result of the fallback add, so an entry whose write failed
                // is tried again on the next add.
                entry.isPersisted = fallback.add(entry)
            }
        }
        return true
    }

    override fun all(): List<CacheEntry> = emptyList()
    override fun size(): Int = fallback.size()
}
