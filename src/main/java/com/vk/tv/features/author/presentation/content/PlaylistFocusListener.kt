/*
 * Stores the position of the item that just gained focus in shared state, which
 * FocusedItemResolver reads to restore focus.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class PlaylistFocusListener(
    private val playlistFocusedIndex: MutableState<Int>,
    private val index: Int,
) : Function1<FocusState, Unit> {

    override fun invoke(focusState: FocusState) {
        onFocusChanged(focusState = focusState)
    }

    private fun onFocusChanged(focusState: FocusState) {
        // isFocused counts only the item itself, not its children; losing focus keeps the last
        // index.
        if (focusState.isFocused) {
            playlistFocusedIndex.value = index
        }
    }
}
