package com.vk.tv.features.search.main.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import com.vk.tv.features.search.main.presentation.searchview.FocusTargets
import com.vk.tv.presentation.common.compose.components.focus.FocusKey

/**
 * Moves the focus key to the suggestions section once focused
 */
internal class SearchFocusListener(
    private val focusKey: MutableState<FocusKey>,
) : (FocusState) -> Unit {

    override fun invoke(state: FocusState) = onFocusChanged(state)

    fun onFocusChanged(state: FocusState) {
        // A false hasFocus keeps the current key, so the suggestions key stays until another listener
        // replaces it.
        if (state.hasFocus) {
            focusKey.value = FocusTargets.suggestionsFocus
        }
    }
}
