/*
 * Exposes as Compose state whether the last visible item lies within offset items of the list's
 * end.
 */
package com.vk.tv.presentation.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.tv.foundation.lazy.list.TvLazyListState

/**
 * Помогает проверить достигнут конец списка или нет
 *
 *  @param offset - отступ от конца
 */
@Composable
fun TvLazyListState.collectIsEndAsState(offset: Int = 0): State<Boolean> {
	return remember(this, offset) {
		derivedStateOf {
			val layoutInfo = this.layoutInfo
			val itemsCount = layoutInfo.totalItemsCount
			val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()

			// No visible items counts as the end; with 20 items and offset 2, index 17 onward
			// qualifies.
			lastVisibleItem == null || lastVisibleItem.index >= itemsCount - 1 - offset
		}
	}
}
