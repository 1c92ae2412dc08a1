package com.vk.tv.features.search.main.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import com.vk.tv.features.search.main.presentation.searchview.FocusTargets
import com.vk.tv.presentation.common.compose.components.focus.FocusKey

internal class ResetFocusKeyListener(
    private val focusKey: MutableState<FocusKey>,
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) = onFocusChanged(state)

    fun onFocusChanged(state: FocusState) {
        // Points the stored key back at the keyboard when hasFocus is true; false leaves it unchanged.
        if (state.hasFocus) {
            focusKey.value = FocusTargets.keyboardFocus
        }
    }
}
