/*
 * Returns the requester stored under FocusKeys.intKey(index) for the index held in
 * playlistFocusedIndex. PlaylistItemRenderer builds each card's key the same way. The direction
 * argument is never used.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import com.vk.tv.presentation.common.compose.components.focus.FocusKeys
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup

class PlaylistFocusResolver(
    private val focusMap: FocusRequesterLookup,
    private val playlistFocusedIndex: MutableState<Int>,
) : (FocusDirection) -> FocusRequester {
    override fun invoke(direction: FocusDirection) = resolvePlaylistFocus(direction)

    fun resolvePlaylistFocus(direction: FocusDirection): FocusRequester {
        val value = playlistFocusedIndex.value
        val focusRequester = focusMap.findRequester(FocusKeys.intKey(value))
        // If focusMap has no requester for that key, for example an index that was never
        // registered, the result is FocusRequester.Default.
        return focusRequester ?: FocusRequester.Default
    }
}
