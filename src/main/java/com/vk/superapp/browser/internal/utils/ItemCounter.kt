package com.vk.superapp.browser.internal.utils

/**
 * Provides the count of the current items.
 */
internal interface ItemCounter {

    /**
     * Returns the number of items
     */
    fun count(): Int

}
