package com.vk.tv.features.catalog.grid.presentation.content

import focus.FocusBlockKey
import focus.FocusKeys
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup

private class GridMergeFocusCoroutine(
    private val gridArgs: GridArgs,
    private val focusMap: FocusRequesterLookup,
    private val gridMergeFocusKey: FocusBlockKey,
) {
    // Scrolls the grid back to its first item, then focuses that item's merged focus target.
    suspend operator fun invoke() {
        gridArgs.focusedIndex.value = 0
        gridArgs.gridState.G(0)
        // The key is item 0's key merged with gridMergeFocusKey; if no target matches, the safe
        // call makes this a no-op.
        focusMap.findRequester(
            FocusKeys.merge(
                FocusKeys.create(0),
                gridMergeFocusKey,
            ),
        )?.i()
    }
}
