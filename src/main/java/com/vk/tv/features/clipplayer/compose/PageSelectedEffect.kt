/*
 * Sends the loaded items, taken from the paging snapshot, as a playlist that starts at the pager's
 * current page.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.foundation.pager.PagerState
import androidx.paging.compose.LazyPagingItems
import app.tv.clip.TvClipPageModel
import com.vk.tv.features.clipplayer.ClipPlayerAction

internal class PageSelectedEffect(
    private val onAction: (ClipPlayerAction) -> Unit,
    private val pageItems: LazyPagingItems<TvClipPageModel>,
    private val pagerState: PagerState,
) {
    suspend operator fun invoke() {
        // The snapshot is read at call time, so items loaded later reach the playlist only when
        // this effect runs again.
        onAction(
            ClipPlayerAction.SetPlaylist(
                items = pageItems.itemSnapshotList.items,
                startIndex = pagerState.currentPage,
            ),
        )
    }
}
