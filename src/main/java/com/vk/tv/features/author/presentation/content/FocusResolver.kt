/*
 * Picks where focus lands; the direction argument is ignored. It returns the requester registered
 * for the block key in currentBlock, then the playlists block requester, then
 * FocusRequester.Default.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup
import focuskeys.FocusBlocks

internal class FocusResolver(
    private val currentBlock: MutableState<FocusKey?>,
    private val focusMap: FocusRequesterLookup,
) : (FocusDirection) -> FocusRequester {
    override fun invoke(direction: FocusDirection): FocusRequester {
        val block =
            currentBlock.value?.let(focusMap::findRequester)
        val playlistsBlock = focusMap.findRequester(FocusBlocks.playlists())
        // If currentBlock is null or its key has no registered requester, the playlists block is
        // chosen instead.
        return block
            ?: playlistsBlock
            ?: FocusRequester.Default
    }
}
