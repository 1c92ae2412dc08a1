package com.vk.tv.features.search.main.presentation

import androidx.compose.runtime.s0_2
import androidx.compose.ui.focus.z_2
import com.vk.tv.presentation.common.compose.components.focus.FocusKey

internal class ResetFocusKeyListener(
    private val focusKey: s0_2<FocusKey>,
) : (z_2) -> Unit {
    override fun invoke(state: z_2) = onFocusChanged(state)

    fun onFocusChanged(state: z_2) {
        // Points the stored key back at the keyboard when c() is true; false leaves it unchanged.
        if (state.c()) {
            focusKey.value = TvSearchView.FocusKeys.keyboardKey()
        }
    }
}
