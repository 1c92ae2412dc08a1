/*
 * Clamps the focus index to the row's last item after the row shrinks. An empty row has lastIndex
 * -1, so it sets the index to -1.
 */
package com.vk.tv.features.catalog.horizontal.presentation.content

import androidx.compose.runtime.MutableState
import app.tv.catalog.TvHorizontalCatalogItem

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun rowFocusIndexClampSuspend(rowItemFocusIndex: MutableState<Int>, block: TvHorizontalCatalogItem) {
    if (rowItemFocusIndex.value > block.items.lastIndex) {
        rowItemFocusIndex.value = block.items.lastIndex
    }
}
