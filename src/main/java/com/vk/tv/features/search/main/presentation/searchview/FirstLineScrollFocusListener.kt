/*
 * A focus callback that writes FirstLine into the shared scroll position whenever the observed
 * node or any of its descendants holds focus. When focus is lost, the position is left unchanged.
 */
package com.vk.tv.features.search.main.presentation.searchview

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/** Focus listener for first line scroll position */
internal class FirstLineScrollFocusListener(
    private val scrollPosition: MutableState<TvSearchView.ScrollPosition>
) : (FocusState) -> Unit {
    
    override fun invoke(state: FocusState) {
        onFocusChanged(state)
    }
    
    fun onFocusChanged(state: FocusState) {
        // hasFocus also covers focus on a child, so focusing any child of the node resets the
        // scroll as well.
        if (state.hasFocus) {
            scrollPosition.value = TvSearchView.ScrollPosition.FirstLine
        }
    }
}
