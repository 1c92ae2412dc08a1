/*
 * Picks the requester that should receive focus in the top blocks row, whatever the direction. It
 * uses the block at the first visible index, combined with the block merge key.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.FocusKeys
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup

internal class BlockFocusResolver(
    private val focusMap: FocusRequesterLookup,
    private val argument: TopBlocksArgs,
    private val blockMergeFocusKey: FocusKey
) : (FocusDirection) -> FocusRequester {
    override operator fun invoke(direction: FocusDirection): FocusRequester {
        // The direction is ignored. For index 3 the lookup key is combinedKey(intKey(3),
        // blockMergeFocusKey). The state is read on every call, so the target follows scrolling.
        val blockKey = FocusKeys.combinedKey(
            FocusKeys.intKey(argument.firstVisibleIndex.value),
            blockMergeFocusKey
        )
        // Falls back to the default requester when the block is not registered
        val requester = focusMap.findRequester(key = blockKey)
            ?: FocusRequester.Default
        return requester
    }
}
