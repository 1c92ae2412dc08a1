package com.vk.tv.features.search.main.presentation

import androidx.compose.runtime.s0_2
import androidx.compose.ui.focus.z_2
import com.vk.tv.presentation.common.compose.components.focus.FocusKey

/**
 * Moves the focus key to the history section once focused
 */
internal class SearchFocusKeyUpdater(
    private val focusKey: s0_2<FocusKey>,
) : (z_2) -> Unit {

    override fun invoke(state: z_2) = onFocusChanged(state)

    fun onFocusChanged(state: z_2) {
        // Only a true c() updates the key; a false one leaves the last stored key in place.
        if (state.c()) {
            focusKey.value = TvSearchView.FocusKeys.historyKey()
        }
    }
}
