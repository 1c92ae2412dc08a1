package com.vk.superapp.browser.internal.cache

import java.util.concurrent.ConcurrentHashMap

/**
 * The open mini app pages, kept by app id so that a page opened again is shown as it was left.
 */
internal class BrowserCache : SuperappCache {

    private val entries = ConcurrentHashMap<Long, Any>()

    override fun clear() {
        entries.clear()
    }
}
