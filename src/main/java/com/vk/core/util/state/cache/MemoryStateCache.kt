/*
 * Keeps state entries in an insertion-ordered list, and every public method is synchronized on the
 * instance. Lookup and removal match entries by uid. A put first trims the oldest entries, then
 * appends the new one, and records an error for each dropped entry that was never marked dirty.
 */
package com.vk.core.util.state.cache

import android.os.Parcelable
import android.text.TextUtils
import app.state.AppStateCacheEntry
import com.vk.core.extensions.snapshot
import com.vk.core.util.state.AppStateCache
import com.vk.log.L

internal class MemoryStateCache(val maxSize: Int = 8) : StateCache {

    private val entries = arrayListOf<AppStateCacheEntry>()

    @Synchronized
    override fun put(entry: AppStateCacheEntry): Boolean {
        trim()
        L.i("AppStateCache", "PUT mem: " + entry.uid)
        entries.add(entry)
        return true
    }

    /**
     * Runs before the append, so the list can hold maxSize + 1 entries. With maxSize 8 and 9
     * entries, purse is 1 and only the first, oldest entry is dropped.
     */
    private fun trim() {
        if (maxSize >= entries.size) {
            return
        }
        L.i("AppStateCache", "TRIM mem: ${entries.size} to $maxSize")
        val purse = entries.size - maxSize
        var count = 0
        val iterator = entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            // A false dirty flag means the entry was not reported as written to storage, so its
            // loss is recorded through AppStateCache.
            if (!entry.dirty) {
                AppStateCache.recordError("TRIM mem: $entry not sync with storage!")
            }
            iterator.remove()
            count++
            if (count == purse || purse == 0) {
                break
            }
        }
    }


    @Synchronized
    override fun <T : Parcelable> get(
        uid: String,
        cl: Class<T>
    ): AppStateCacheEntry? {
        val result = entries.find {
            TextUtils.equals(it?.uid, uid)
        }
        // Logs only hits with a non-null parcelable, but an entry whose parcelable is null is
        // still returned.
        if (result?.parcelable != null) {
            L.i("AppStateCache", "GET mem: $uid")
        }
        return result
    }

    @Synchronized
    override fun clear() {
        entries.clear()
    }

    @Synchronized
    override fun snapshot(): List<AppStateCacheEntry> {
        return entries.snapshot()
    }

    @Synchronized
    override fun remove(key: String): Boolean {
        // Only the first entry with a matching uid is removed.
        val index = entries.indexOfFirst { TextUtils.equals(it.uid, key) }
        if (index < 0) {
            return false
        }
        entries.removeAt(index)
        return true
    }

    @Synchronized
    override fun size(): Int {
        return entries.size
    }

}
