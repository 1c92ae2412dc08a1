package com.vk.superapp.browser.internal.cache

/**
 * A mini app page kept by the page cache (browser.BrowserCacheStore), keyed by page id.
 */
class CacheEntry {

    /**
     * How a page view uses the cache (BrowserView.setCacheMode).
     */
    enum class Strategy
}
