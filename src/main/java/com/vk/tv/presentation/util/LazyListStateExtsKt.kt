/*
 * Exposes whether a TV lazy list has reached its end as Compose State, derived from layout info
 * and remembered per list state and offset.
 */
package com.vk.tv.presentation.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.tv.foundation.lazy.list.TvLazyListState

@Composable
fun TvLazyListState.collectIsEndAsState(offset: Int = 0): State<Boolean> {
    return remember(this, offset) {
        derivedStateOf {
            val totalItemsNumber = layoutInfo.totalItemsCount
            val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()
            // An empty viewport counts as the end. With offset 0 and 5 items, it needs index 4
            // visible.
            lastVisibleItem == null || lastVisibleItem.index >= totalItemsNumber - 1 - offset
        }
    }
}
