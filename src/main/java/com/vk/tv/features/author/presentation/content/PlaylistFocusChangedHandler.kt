/*
 * Feeds the shared playlistFocusedIndex from one card's focus events, so PlaylistFocusResolver can
 * later return focus to that card.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/**
 * Records which playlist card was last reported through focusState.isFocused.
 */
class PlaylistFocusChangedHandler(
    private val playlistFocusedIndex: MutableState<Int>,
    private val index: Int,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        onFocusStateChanged(focusState)
    }

    fun onFocusStateChanged(focusState: FocusState) {
        // Events without isFocused leave the value alone, so it keeps the index of the last
        // focused card.
        if (focusState.isFocused) {
            playlistFocusedIndex.value = index
        }
    }
}
