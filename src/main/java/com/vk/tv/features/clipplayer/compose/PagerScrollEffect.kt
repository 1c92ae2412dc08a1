package com.vk.tv.features.clipplayer.compose

import androidx.compose.foundation.pager.a0_2
import androidx.compose.runtime.e1_2
import androidx.paging.compose.a_2
import app.tv.clip.TvClipPageModel

internal suspend fun PagerScrollEffect(
    pageItems: a_2<TvClipPageModel>,
    pagerState: a0_2,
    listFocusIndex: e1_2,
) {
    // With no items there is nothing to scroll to; the index check skips redundant scrolls.
    if (pageItems.h().c().isNotEmpty() &&
        !pagerState.d() &&
        pagerState.u() != listFocusIndex.e()
    ) {
        pagerState.scrollToPage(listFocusIndex.e())
    }
}
