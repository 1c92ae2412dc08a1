package com.vk.tv.features.search.main.presentation

import androidx.compose.runtime.s0_2
import androidx.compose.ui.focus.z_2

/**
 * Focus listener for first line content
 */
internal class FirstLineFocusListener(
    private val scrollPosition: s0_2<TvSearchView.ScrollLine>,
) : (z_2) -> Unit {

    override fun invoke(state: z_2) = onFocusChanged(state)

    fun onFocusChanged(state: z_2) {
        // Only the scroll line changes here; the results line listeners handle the other lines.
        if (state.c()) {
            scrollPosition.value = TvSearchView.ScrollLine.FirstLine
        }
    }
}
