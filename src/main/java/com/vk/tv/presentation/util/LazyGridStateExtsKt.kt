/*
 * Exposes whether a TV lazy grid has reached its end as Compose State, derived from layout info
 * and remembered per grid state and offset.
 */
package com.vk.tv.presentation.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.tv.foundation.lazy.grid.TvLazyGridState

@Composable
fun TvLazyGridState.collectIsEndAsState(offset: Int = 0): State<Boolean> {
    return remember(this, offset) {
        derivedStateOf {
            val totalItemsNumber = layoutInfo.totalItemsCount
            val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()
            // This is true when nothing is visible. With offset 2 and 10 items, it turns true once
            // index 7 is visible.
            lastVisibleItem == null || lastVisibleItem.index >= totalItemsNumber - 1 - offset
        }
    }
}
