/*
 * Turns off full-screen grid mode once the search text is empty, and never turns it on.
 */
package com.vk.tv.features.search.main.presentation.searchview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import tv.search.state.TvSearchText

internal class FullScreenGridReset(
    private val isFullScreenGrid: MutableState<Boolean>,
    private val textDelegate: State<TvSearchText>,
) {
    operator fun invoke() {
        // Both conditions are read at call time; with non-empty text the flag is left as it is.
        if (isFullScreenGrid.value && textDelegate.value.isEmpty()) {
            isFullScreenGrid.value = false
        }
    }
}
