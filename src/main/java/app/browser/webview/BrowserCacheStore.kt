/*
 * Declares writes to a per-app browser cache: storing an entry, and swapping a given old entry for
 * a new one.
 */
package app.browser.webview

import com.vk.superapp.browser.internal.cache.BrowserCacheEntry

interface BrowserCacheStore {
    fun putCache(appId: Long, value: BrowserCacheEntry)
    fun replaceCache(key: Long, oldValue: BrowserCacheEntry, newValue: BrowserCacheEntry)
}
