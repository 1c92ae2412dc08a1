/*
 * Jumps the list straight to the focused item, without animation, offset by the negated scroll
 * value.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.tv.foundation.lazy.list.TvLazyListState

internal suspend fun ScrollToFocusedEffect(
    scrollState: TvLazyListState,
    argument: MenuContentHolder
)
{
    val focusedItemIndex = argument.focusIndex.value
    // A scrollIndex of 24 gives offset -24.
    val focusedItemScrollOffset = -argument.scrollIndex.value

    scrollState.scrollToItem(
        focusedItemIndex,
        focusedItemScrollOffset
    )
}
