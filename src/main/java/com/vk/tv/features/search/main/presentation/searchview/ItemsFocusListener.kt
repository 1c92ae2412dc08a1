/*
 * Handles focus for the authors row. Any focus inside the row records authorsFocus, and when the
 * row has items, the shared scroll position is set to the constant chosen by scrollPositionIndex.
 */
package com.vk.tv.features.search.main.presentation.searchview

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.presentation.common.compose.components.focus.FocusKey

/** Focus handler for the authors row */
internal class ItemsFocusListener(
    private val focusKey: MutableState<FocusKey?>,
    private val items: List<TvMedia>,
    private val scrollPosition: MutableState<TvSearchView.ScrollPosition>,
    private val scrollPositionIndex: Int
) : (FocusState) -> Unit {
    
    override fun invoke(state: FocusState) {
        onItemFocus(state)
    }
    
    fun onItemFocus(state: FocusState) {
        // The focus key is updated even for an empty list.
        if (state.hasFocus) focusKey.value = FocusTargets.authorsFocus
        // If items is empty, the scroll position keeps its previous value, so an empty row does
        // not move the view.
        if (state.hasFocus && items.isNotEmpty()) {
            // scrollPositionIndex must lie in 0 until entries.size. For example, 1 selects the
            // second ScrollPosition constant, while an index equal to the entry count throws
            // IndexOutOfBoundsException.
            scrollPosition.value = TvSearchView.ScrollPosition.entries[scrollPositionIndex]
        }
    }
}
