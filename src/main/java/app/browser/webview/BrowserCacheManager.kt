package app.browser.webview

import app.browser.webview.BrowserCacheStore as CacheHolder

/**
 * Combines lookup operations with CacheHolder and adds no members of its own.
 */
interface BrowserCacheManager : BrowserCacheLookup, CacheHolder
