package com.vk.superapp.browser.internal.cache

/**
 * A cache the superapp kit keeps in memory and drops when memory runs low (SuperappRuntime.cache).
 */
interface SuperappCache {
    fun clear()
}
