/*
 * A focus listener for a row that copies whether the row holds focus into rowHasFocused. Only when
 * the row gains focus does it mark this row as current in currentRowIndex.
 */
package com.vk.tv.features.catalog.horizontal.presentation.content

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class RowFocusChangedLambda(
    private val rowHasFocused: MutableState<Boolean>,
    private val currentRowIndex: MutableState<Int>,
    private val indexRow: Int,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        rowHasFocused.value = focusState.hasFocus
        if (focusState.hasFocus) {
            currentRowIndex.value = indexRow
        }
    }
}
