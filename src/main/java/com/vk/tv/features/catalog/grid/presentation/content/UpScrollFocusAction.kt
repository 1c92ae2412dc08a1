/*
 * Returns the grid to its top. It marks block 0 as current, scrolls to the first item and then
 * asks block 0's requester, merged with gridMergeFocusKey, for focus.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.FocusKeyFactory
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup

class UpScrollFocusAction(
    val args: TvGridCatalogArgs,
    val focusMap: FocusRequesterLookup,
    val gridMergeFocusKey: FocusKey,
) {
    suspend operator fun invoke() {
        args.currentBlockIndex.value = 0
        // Focus is requested only after the scroll animation returns. If no requester is
        // registered for block 0, focus does not change.
        args.gridState.animateScrollToItem(0)
        focusMap.findRequester(FocusKeyFactory.merge(FocusKeyFactory.block(0), gridMergeFocusKey))?.requestFocus()
    }
}
