/*
 * Reports the current page together with its item as an action, sending nothing when the page has
 * no item.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.foundation.pager.PagerState
import androidx.paging.compose.LazyPagingItems
import app.tv.clip.TvClipPageModel
import com.vk.tv.features.clipplayer.ClipPlayerAction

internal class PageOverflowEffect(
    private val pagerState: PagerState,
    private val pageItems: LazyPagingItems<TvClipPageModel>,
    private val onAction: (ClipPlayerAction) -> Unit,
) {
    suspend operator fun invoke() {
        // Guards the index: with 3 items and current page 3, no item exists, so nothing is sent.
        if (pagerState.currentPage >= pageItems.itemCount) return

        // A null item at the index returns before the callback runs.
        onAction(
            ClipPlayerAction.ItemAtIndex(
                item = pageItems[pagerState.currentPage] ?: return,
                index = pagerState.currentPage,
            ),
        )
    }
}
