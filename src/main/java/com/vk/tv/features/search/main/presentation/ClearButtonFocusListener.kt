package com.vk.tv.features.search.main.presentation

import androidx.compose.runtime.s0_2
import androidx.compose.ui.focus.z_2
import com.vk.tv.presentation.common.compose.components.focus.FocusKey

internal class ClearButtonFocusListener(
    private val focusKey: s0_2<FocusKey>,
) : (z_2) -> Unit {
    override fun invoke(state: z_2) {
        onFocusChanged(state)
    }

    fun onFocusChanged(state: z_2) {
        // Checks b() rather than c(), unlike the other listeners; false keeps the previous key.
        if (state.b()) {
            focusKey.value = TvSearchView.FocusKeys.clearKey()
        }
    }
}
