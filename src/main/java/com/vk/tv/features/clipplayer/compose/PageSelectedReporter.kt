/*
 * Sends onAction a SetPlaylist built from the items loaded so far and the pager's current page,
 * pairing the list with the selected position; both are read at call time.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.foundation.pager.PagerState
import androidx.paging.compose.LazyPagingItems
import app.tv.clip.TvClipPageModel
import com.vk.tv.features.clipplayer.ClipPlayerAction

class PageSelectedReporter(
    private val onAction: (ClipPlayerAction) -> Unit,
    private val pageItems: LazyPagingItems<TvClipPageModel>,
    private val pagerState: PagerState,
) {
    fun execute() {
        onAction(
            ClipPlayerAction.SetPlaylist(
                pageItems.itemSnapshotList.items,
                pagerState.currentPage,
            ),
        )
    }
}
