/*
 * Focus callback that writes this grid item's index into the shared selected-index state whenever
 * the item gains focus.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.ui.focus.FocusState

internal class FocusedIndexLambda(
    private val args: GridContentHolder,
    private val index: Int
) : (FocusState) -> Unit {

    override fun invoke(focusState: FocusState) {
        if (focusState.isFocused) {
            args.selectedIndex.value = index
        }
    }
}
