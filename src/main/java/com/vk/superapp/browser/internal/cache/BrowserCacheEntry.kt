package com.vk.superapp.browser.internal.cache

/**
 * A mini app's cached browser, kept by app id (app.browser.webview.BrowserCacheLookup).
 */
class BrowserCacheEntry {

    /**
     * The cache state a browser controller is set to (BrowserController.setCache).
     */
    enum class State
}
