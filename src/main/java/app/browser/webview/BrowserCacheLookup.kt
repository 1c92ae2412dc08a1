/*
 * Declares per-app cache reads and removal keyed by app id, plus a get-or-insert that always
 * returns a non-null entry.
 */
package app.browser.webview

import com.vk.superapp.browser.internal.cache.BrowserCacheEntry

interface BrowserCacheLookup {
    fun getCache(appId: Long): BrowserCacheEntry?
    fun removeCache(appId: Long): BrowserCacheEntry?
    fun getOrPutCache(appId: Long, cache: BrowserCacheEntry): BrowserCacheEntry
}
