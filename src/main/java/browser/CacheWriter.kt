/*
 * Writes cache entries per page id; replace takes both the old and the new entry.
 */
package browser

import com.vk.superapp.browser.internal.cache.CacheEntry

interface CacheWriter {
    fun putCache(pageId: Long, entry: CacheEntry)

    fun replaceCache(pageId: Long, oldEntry: CacheEntry, newEntry: CacheEntry)
}
