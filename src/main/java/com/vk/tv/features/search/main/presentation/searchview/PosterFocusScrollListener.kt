/*
 * Handles focus for the clips row. Any focus inside the row records clipsFocus and sets the shared
 * scroll position to the entry at scrollPositionIndex.
 */
package com.vk.tv.features.search.main.presentation.searchview

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import com.vk.tv.presentation.common.compose.components.focus.FocusKey

/** Focus listener for the clips row with scroll position */
internal class PosterFocusScrollListener(
    private val focusKey: MutableState<FocusKey?>,
    private val scrollPosition: MutableState<TvSearchView.ScrollPosition>,
    private val scrollPositionIndex: Int
) : (FocusState) -> Unit {
    
    override fun invoke(state: FocusState) {
        onFocusChanged(state)
    }
    
    fun onFocusChanged(state: FocusState) {
        if (state.hasFocus) {
            // Unlike the authors row, the scroll position here is updated without checking whether
            // the row has items.
            focusKey.value = FocusTargets.clipsFocus
            // The index must be valid for ScrollPosition.entries. For example, 0 selects the first
            // constant, and an index of entries.size or more throws at focus time.
            scrollPosition.value = TvSearchView.ScrollPosition.entries[scrollPositionIndex]
        }
    }
}
