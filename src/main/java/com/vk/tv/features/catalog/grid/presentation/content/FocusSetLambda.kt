/*
 * When invoked with an argument whose b() returns true, stores this item's index in the grid's
 * shared focusedIndex state.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.ui.focus.k0_2

private class FocusSetLambda(
    private val gridArgs: GridArgs,
    private val index: Int,
) : (k0_2) -> Unit {
    override fun invoke(p1: k0_2) {
        if (p1.b()) {
            gridArgs.focusedIndex.value = index
        }
    }
}
