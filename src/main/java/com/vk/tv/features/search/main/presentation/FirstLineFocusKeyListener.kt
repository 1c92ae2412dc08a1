/*
 * Focus callback that sets the shared scrollPosition to FirstLine whenever the state reports
 * hasFocus; a state without focus leaves the stored position as it was.
 */
package com.vk.tv.features.search.main.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import com.vk.tv.features.search.main.presentation.searchview.TvSearchView

/**
 * Focus listener for first line content
 */
internal class FirstLineFocusKeyListener(
    private val scrollPosition: MutableState<TvSearchView.ScrollPosition>,
) : (FocusState) -> Unit {

    override fun invoke(state: FocusState) = onFocusChanged(state)

    fun onFocusChanged(state: FocusState) {
        if (state.hasFocus) {
            scrollPosition.value = TvSearchView.ScrollPosition.FirstLine
        }
    }
}
