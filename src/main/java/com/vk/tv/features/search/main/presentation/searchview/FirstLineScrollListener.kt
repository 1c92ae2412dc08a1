/*
 * Moves the shared scroll position to FirstLine whenever the observed node or a descendant gains
 * focus, and ignores states without focus.
 */
package com.vk.tv.features.search.main.presentation.searchview

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/**
 * Any extra invocations while focus stays inside the node write the same FirstLine value again.
 */
internal class FirstLineScrollListener(
    private val scrollPosition: MutableState<TvSearchView.ScrollPosition>
) : (FocusState) -> Unit {
    
    override fun invoke(state: FocusState) {
        onFocusChanged(state)
    }
    
    fun onFocusChanged(state: FocusState) {
        if (state.hasFocus) {
            scrollPosition.value = TvSearchView.ScrollPosition.FirstLine
        }
    }
}
