/*
 * Restores the top blocks list to the stored first visible index and offset, jumping there without
 * animation.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.tv.foundation.lazy.list.TvLazyListState

internal class TopBlocksScrollAction(
    private val scrollState: TvLazyListState,
    private val argument: TopBlocksArgs
) {
    suspend operator fun invoke() {
        val index = argument.firstVisibleIndex.value
        // The stored offset is negated first, so a stored 40 becomes scrollOffset -40 within that
        // item.
        val offset = -argument.scrollOffset.value
        scrollState.scrollToItem(
            index = index,
            scrollOffset = offset
        )
    }
}
