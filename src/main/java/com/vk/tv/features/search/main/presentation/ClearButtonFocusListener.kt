package com.vk.tv.features.search.main.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import com.vk.tv.features.search.main.presentation.searchview.FocusTargets
import com.vk.tv.presentation.common.compose.components.focus.FocusKey

internal class ClearButtonFocusListener(
    private val focusKey: MutableState<FocusKey>,
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        onFocusChanged(state)
    }

    fun onFocusChanged(state: FocusState) {
        // Checks isFocused rather than hasFocus, unlike the other listeners; false keeps the previous key.
        if (state.isFocused) {
            focusKey.value = FocusTargets.clearFocus
        }
    }
}
