/*
 * Brings the pager to the page in listFocusIndex when clips exist, no scroll runs and v() differs
 * from that index.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.paging.compose.LazyPagingItems
import clips.ClipItem

class PageScrollEffect(
    private val pageItems: LazyPagingItems<ClipItem>,
    private val pagerState: PagerState,
    private val listFocusIndex: MutableIntState,
    private val view: TvClipPlayerView,
) {
    suspend fun execute() {
        // With items loaded, an idle pager, v() at 1 and listFocusIndex at 3, execute scrolls to
        // page 3.
        if (
            pageItems.itemSnapshotList.items.isEmpty().not() &&
            pagerState.isScrollInProgress.not() &&
            pagerState.v() != listFocusIndex.intValue
        ) {
            if (view.isClipAnimationsOn) {
                pagerState.animateScrollToPage(listFocusIndex.intValue)
            } else {
                pagerState.scrollToPage(listFocusIndex.intValue)
            }
        }
    }
}
