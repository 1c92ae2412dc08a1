/*
 * Stores a grid item's index in args.currentIndex when the item gains focus. Losing focus writes
 * nothing, so the last focused index stays stored.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.ui.focus.FocusState

internal class GridMediaFocusSelect(
    private val args: GridScreenArgs,
    private val index: Int,
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        onFocusSelected(state)
    }

    private fun onFocusSelected(state: FocusState) {
        if (state.isFocused) {
            args.currentIndex.value = index
        }
    }
}
