package com.vk.core.util.state

import android.os.Bundle
import android.os.Parcelable
import app.state.AppStateCacheEntry
import com.vk.core.util.state.cache.CompositeStateCache
import com.vk.core.util.state.cache.DiskStateCache
import com.vk.core.util.state.cache.MemoryStateCache
import com.vk.log.L
import com.vk.metrics.eventtracking.EventTracking
import java.util.UUID
import java.util.concurrent.LinkedBlockingDeque

/**
 * The app state in-memory cache with in-disk backup for saving.
 *
 * This is simple and safely way to store temporarily parcelables at memory for a while and
 * also store its at disk.
 * You can query state by unique key that included time stamp and UID(randomly generate for each entry).
 * This key can be store in another bundle in-place.
 */
object AppStateCache {

    /**
     * Disk and memory layers behind one facade. Every public call goes through this single
     * instance.
     */
    private val cache = CompositeStateCache(
        DiskStateCache(),
        MemoryStateCache()
    )

    @JvmStatic
    fun clearAll() {
        cache.clear()
    }

    /**
     * Create uid
     */
    @JvmStatic
    fun generateKey(): String {
        // A UUID contains hyphens and no "_", so the text after the last "_" is the timestamp that
        // parseCreationTime reads.
        return UUID.randomUUID().toString() + "_" + System.currentTimeMillis()
    }

    @JvmStatic
    fun <T : Parcelable> restoreParcelable(
        bundle: Bundle,
        key: String,
        cl: Class<T>
    ): T? {
        // A bundle without the key is not a miss, so no report is logged.
        val uid = bundle.getString(key) ?: return null
        val entry = cache.get(uid, cl)
        if (entry == null) {
            EventTracking.logException(
                throwable = AppStateCacheException.buildReport(uid, key, cache, errors)
            )
        }
        // The cast is unchecked, so an entry of another type can still come back typed as T.
        return entry?.parcelable as? T
    }

    @JvmStatic
    fun storeParcelable(
        bundle: Bundle,
        key: String,
        parcelable: Parcelable?,
        mustKeep: Long = 0,
        async: Boolean = false
    ) {
        // A fresh uid on every call, so storing again under the same bundle key points at a new
        // entry.
        val uid = generateKey()
        bundle.putString(key, uid)
        val entry = AppStateCacheEntry(uid, parcelable, mustKeep)
        if (async) {
            cache.putAsync(entry)
        } else {
            cache.put(entry)
        }
    }

    fun removeEntry(uid: String): Boolean {
        return cache.remove(uid)
    }

    private var errors: LinkedBlockingDeque<String>? = null

    fun recordError(error: String?) {
        val e = error ?: return
        L.e("AppStateCache",e)
        // Created on first use.
        if (errors == null) {
            errors = LinkedBlockingDeque()
        }
        errors?.also {
            it.add(error)
            // Adding then dropping at 8 keeps at most 7 messages.
            if (it.size >= 8) {
                it.removeFirst()
            }
        }
    }

    fun logException(t: Throwable) {
        L.e(t,"AppStateCache")
        recordError(t.message)
    }
}
