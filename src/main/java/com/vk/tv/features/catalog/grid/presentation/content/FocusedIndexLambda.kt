package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.ui.focus.d0_2

internal class FocusedIndexLambda(
    private val args: GridContentHolder,
    private val index: Int
) : (d0_2) -> Unit {

    override fun invoke(focusState: d0_2) {
        // The selected index is written only when this check passes. Otherwise it keeps its
        // previous value.
        if (focusState.b()) {
            args.selectedIndex.value = index
        }
    }
}
