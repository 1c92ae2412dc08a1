/*
 * Returns the grid to its top and focuses its first cell. It clears the shared current index,
 * scrolls to item 0, then asks the requester registered under index 0 combined with the grid merge
 * key to take focus.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.FocusKeys
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup

internal class GridUpScrollAction(
    private val args: GridScreenArgs,
    private val focusMap: FocusRequesterLookup,
    private val gridMergeFocusKey: FocusKey
) {
    suspend operator fun invoke() {
        args.currentIndex.value = 0
        args.gridState.scrollToItem(0)
        val gridKey = FocusKeys.combinedKey(
            FocusKeys.intKey(0),
            gridMergeFocusKey
        )
        // This runs after the scroll has finished. If no requester is registered under that key,
        // focus is left unchanged.
        focusMap.findRequester(key = gridKey)?.requestFocus()
    }
}
