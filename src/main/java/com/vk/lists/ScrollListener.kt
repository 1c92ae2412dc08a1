/*
 * Receives scroll state codes, plus the item count, visible range and deltas of each scroll.
 */
package com.vk.lists

interface ScrollListener {

    fun onScrollStateChanged(newState: Int)

    fun onScrolled(
        itemsCount: Int,
        firstVisibleItem: Int,
        lastVisibleItem: Int,
        dx: Int,
        dy: Int,
    )
}
