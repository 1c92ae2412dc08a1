/*
 * Handles focus for the playlists row. Any focus inside the row stores playlistsFocus as the focus
 * key and moves the shared scroll position to the entry at scrollPositionIndex.
 */
package com.vk.tv.features.search.main.presentation.searchview

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import com.vk.tv.presentation.common.compose.components.focus.FocusKey

/** Focus listener for the playlists row with scroll position */
internal class SecondFocusScrollListener(
    private val focusKey: MutableState<FocusKey?>,
    private val scrollPosition: MutableState<TvSearchView.ScrollPosition>,
    private val scrollPositionIndex: Int
) : (FocusState) -> Unit {
    
    override fun invoke(state: FocusState) {
        onFocusChanged(state)
    }
    
    fun onFocusChanged(state: FocusState) {
        if (state.hasFocus) {
            // No write happens when the row loses focus. The next focused row's listener replaces
            // both values.
            focusKey.value = FocusTargets.playlistsFocus
            // scrollPositionIndex must lie in 0 until ScrollPosition.entries.size. For example, 2
            // picks the third constant, and anything outside that range throws
            // IndexOutOfBoundsException.
            scrollPosition.value = TvSearchView.ScrollPosition.entries[scrollPositionIndex]
        }
    }
}
