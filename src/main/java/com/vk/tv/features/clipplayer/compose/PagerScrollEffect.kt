/*
 * Suspending step that moves the pager to the page held in listFocusIndex. It does so only when
 * items are loaded, no scroll is running and the two pages differ.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.paging.compose.LazyPagingItems
import app.tv.clip.TvClipPageModel

internal suspend fun PagerScrollEffect(
    pageItems: LazyPagingItems<TvClipPageModel>,
    pagerState: PagerState,
    listFocusIndex: MutableIntState,
) {
    if (pageItems.itemSnapshotList.items.isNotEmpty() &&
        !pagerState.isScrollInProgress &&
        pagerState.currentPage != listFocusIndex.intValue
    ) {
        // Example: current page 1 and focus index 4 jump the pager straight to page 4.
        pagerState.scrollToPage(listFocusIndex.intValue)
    }
}
