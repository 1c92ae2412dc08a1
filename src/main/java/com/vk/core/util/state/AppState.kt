/*
 * Restores Parcelable state through a tiered cache, using the key that the Bundle holds under the
 * class name. It also keeps a short buffer of recent cache errors, which are attached to the
 * diagnostic report sent on a cache miss.
 */
package com.vk.core.util.state

import android.os.Bundle
import android.os.Parcelable
import com.vk.core.util.state.cache.DiskStore
import com.vk.core.util.state.cache.MemoryStore
import com.vk.core.util.state.cache.TieredCache
import com.vk.log.L
import com.vk.metrics.eventtracking.EventTracker
import java.util.concurrent.LinkedBlockingDeque

object AppState {
    private var recentErrors: LinkedBlockingDeque<String>? = null

    private val cache = TieredCache(DiskStore(), MemoryStore())

    @JvmStatic
    fun <T : Parcelable> restoreParcelable(
        savedInstanceState: Bundle,
        className: String,
        cls: Class<T>
    ): T? {
        // A Bundle without the key has nothing saved, so this returns null and sends no report.
        val key = savedInstanceState.getString(className) ?: return null

        val entry = cache[key, cls]

        if (entry == null)
            EventTracker.logException(AppStateCacheException.buildDiagnosticReport(key, className, cache, recentErrors))

        // Gives null on a cache miss, and the cast checks the value only loosely because T is
        // erased.
        return entry?.value as? T
    }

    @JvmStatic
    fun clear() {
        cache.clear()
    }

    fun recordException(exception: Throwable) {
        L.logException(exception, "AppStateCache")
        recordError(exception.message)
    }

    fun recordError(error: String?) {
        if (error == null) return
        L.logError("AppStateCache", error)
        // The deque is created on the first error that is recorded.
        if (recentErrors == null) recentErrors = LinkedBlockingDeque()
        // Keeps only the most recent errors
        recentErrors?.apply {
            add(error)
            // The size is checked after adding, so the deque holds at most 7 errors: adding the
            // 8th drops the oldest.
            if (size >= 8) removeFirst()
        }
    }
}
