/*
 * Stores browser cache entries by page id; every operation returns a nullable CacheEntry.
 */
package browser

import com.vk.superapp.browser.internal.cache.CacheEntry

interface BrowserCacheStore {
    fun getEntry(pageId: Long): CacheEntry?

    fun putEntry(pageId: Long, entry: CacheEntry): CacheEntry?

    fun removeEntry(pageId: Long): CacheEntry?
}
