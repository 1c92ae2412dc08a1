/*
 * Handles focus for the videos row. Any focus inside the row records videosFocus as the focus key
 * and sets the shared scroll position to the constant at scrollPositionIndex.
 */
package com.vk.tv.features.search.main.presentation.searchview

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import com.vk.tv.presentation.common.compose.components.focus.FocusKey

/** Focus listener for the videos row with scroll position */
internal class ThirdFocusScrollListener(
    private val focusKey: MutableState<FocusKey?>,
    private val scrollPosition: MutableState<TvSearchView.ScrollPosition>,
    private val scrollPositionIndex: Int
) : (FocusState) -> Unit {
    
    override fun invoke(state: FocusState) {
        onFocusChanged(state)
    }
    
    fun onFocusChanged(state: FocusState) {
        if (state.hasFocus) {
            // Losing focus leaves both states unchanged until another row's listener writes them.
            focusKey.value = FocusTargets.videosFocus
            // The index is not range-checked. For example, 3 requires at least four ScrollPosition
            // constants, otherwise the lookup throws when focus arrives.
            scrollPosition.value = TvSearchView.ScrollPosition.entries[scrollPositionIndex]
        }
    }
}
