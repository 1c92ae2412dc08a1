package com.vk.tv.presentation.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.tv.foundation.lazy.grid.TvLazyGridState

/**
 * True while the last visible item is no more than [offset] items away from the end.
 */
@Composable
fun TvLazyGridState.collectIsEndAsState(offset: Int = 0): State<Boolean> {
    val lazyGridState = this
    return remember(lazyGridState, offset) {
        derivedStateOf {
            // Example: 20 items with offset 3 gives 16, so visible index 16 or later counts as the
            // end.
            val lastItemIndex = lazyGridState.layoutInfo.totalItemsCount - 1 - offset
            val lastVisibleItem = lazyGridState.layoutInfo.visibleItemsInfo.lastOrNull()
            // No visible items, including an empty grid, also counts as the end.
            lastVisibleItem == null || lastVisibleItem.index >= lastItemIndex
        }
    }
}
