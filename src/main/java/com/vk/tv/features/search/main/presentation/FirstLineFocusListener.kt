/*
 * Moves the shared scroll position to FirstLine when hasFocus is true, which in Compose also holds
 * while a child has focus; losing focus writes nothing.
 */
package com.vk.tv.features.search.main.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import com.vk.tv.features.search.main.presentation.searchview.TvSearchView

/**
 * Focus listener for first line content
 */
internal class FirstLineFocusListener(
    private val scrollPosition: MutableState<TvSearchView.ScrollPosition>,
) : (FocusState) -> Unit {

    override fun invoke(state: FocusState) = onFocusChanged(state)

    fun onFocusChanged(state: FocusState) {
        if (state.hasFocus) {
            scrollPosition.value = TvSearchView.ScrollPosition.FirstLine
        }
    }
}
