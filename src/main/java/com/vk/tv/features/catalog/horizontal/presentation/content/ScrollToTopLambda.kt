/*
 * Sets the shared current row index to 0, then suspends while the outer catalog column jumps,
 * without animation, to its first item.
 */
package com.vk.tv.features.catalog.horizontal.presentation.content

import androidx.compose.runtime.MutableState
import androidx.tv.foundation.lazy.list.TvLazyListState
import kotlinx.coroutines.CoroutineScope

class ScrollToTopLambda(
    private val currentRowIndex: MutableState<Int>,
    private val stateScrollColumn: TvLazyListState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        currentRowIndex.value = 0
        stateScrollColumn.scrollToItem(0)
    }
}
