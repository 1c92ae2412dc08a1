package com.vk.tv.features.clipplayer.compose

import androidx.compose.foundation.pager.PagerState
import androidx.paging.compose.LazyPagingItems
import clips.ClipItem
import com.vk.tv.features.clipplayer.ClipPlayerAction

class PageChangedReporter(
    private val pagerState: PagerState,
    private val pageItems: LazyPagingItems<ClipItem>,
    private val onAction: (ClipPlayerAction) -> Unit,
) {
    fun execute() {
        // Guards j() against an out-of-range index, e.g. v() of 5 with 5 loaded items sends
        // nothing.
        if (pagerState.v() < pageItems.itemCount) {
            onAction(
                ClipPlayerAction.PageChanged(
                    pageItems.j(pagerState.v()),
                    pagerState.v(),
                ),
            )
        }
    }
}
