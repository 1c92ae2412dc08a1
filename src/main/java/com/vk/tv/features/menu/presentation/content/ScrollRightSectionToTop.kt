/*
 * Suspends until the list jumps, without animation, to its first item.
 */
package com.vk.tv.features.menu.presentation.content

import androidx.tv.foundation.lazy.list.TvLazyListState

internal suspend fun scrollRightSectionToTop(scrollState: TvLazyListState) {
    scrollState.scrollToItem(0)
}
