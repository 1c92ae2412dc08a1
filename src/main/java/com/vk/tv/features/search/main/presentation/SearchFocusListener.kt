package com.vk.tv.features.search.main.presentation

import androidx.compose.runtime.s0_2
import androidx.compose.ui.focus.z_2
import com.vk.tv.presentation.common.compose.components.focus.FocusKey

/**
 * Moves the focus key to the suggestions section once focused
 */
internal class SearchFocusListener(
    private val focusKey: s0_2<FocusKey>,
) : (z_2) -> Unit {

    override fun invoke(state: z_2) = onFocusChanged(state)

    fun onFocusChanged(state: z_2) {
        // A false c() keeps the current key, so the suggestions key stays until another listener
        // replaces it.
        if (state.c()) {
            focusKey.value = TvSearchView.FocusKeys.suggestionsKey()
        }
    }
}
