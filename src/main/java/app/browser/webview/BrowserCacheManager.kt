package app.browser.webview

import app.browser.webview.BrowserCacheStore

/**
 * Combines lookup operations with BrowserCacheStore and adds no members of its own.
 */
interface BrowserCacheManager : BrowserCacheLookup, BrowserCacheStore
