package com.vk.tv.features.menu.presentation.content

import androidx.compose.runtime.MutableState
import androidx.tv.foundation.lazy.list.TvLazyListState

internal suspend fun resetRightScrollState(rightScrollIndexOffset: MutableState<Pair<Int, Int>>, rightScrollState: TvLazyListState) {
    // The saved pair is cleared before the suspending call, so it stays reset even if scrollToItem is
    // cancelled.
    rightScrollIndexOffset.value = Pair(0, 0)
    rightScrollState.scrollToItem(0)
}
