package com.vk.tv.features.search.main.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import com.vk.tv.features.search.main.presentation.searchview.FocusTargets
import com.vk.tv.presentation.common.compose.components.focus.FocusKey

/**
 * Moves the focus key to the history section once focused
 */
internal class SearchFocusKeyUpdater(
    private val focusKey: MutableState<FocusKey>,
) : (FocusState) -> Unit {

    override fun invoke(state: FocusState) = onFocusChanged(state)

    fun onFocusChanged(state: FocusState) {
        // Only a true hasFocus updates the key; a false one leaves the last stored key in place.
        if (state.hasFocus) {
            focusKey.value = FocusTargets.historyFocus
        }
    }
}
