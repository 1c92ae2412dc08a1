/*
 * Tells onAction which paged clip the pager shows, as an ItemAtIndex holding the item and its page
 * index.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.foundation.pager.PagerState
import androidx.paging.compose.LazyPagingItems
import app.tv.clip.TvClipPageModel
import com.vk.tv.features.clipplayer.ClipPlayerAction

class PageChangedReporter(
    private val pagerState: PagerState,
    private val pageItems: LazyPagingItems<TvClipPageModel>,
    private val onAction: (ClipPlayerAction) -> Unit,
) {
    fun execute() {
        // Guards the index; a null item, such as an unloaded placeholder, makes execute return
        // before onAction runs.
        if (pagerState.currentPage < pageItems.itemCount) {
            onAction(
                ClipPlayerAction.ItemAtIndex(
                    pageItems[pagerState.currentPage] ?: return,
                    pagerState.currentPage,
                ),
            )
        }
    }
}
