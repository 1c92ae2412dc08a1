/*
 * Records which grid cell last gained focus: on each focus event, index is written to
 * args.focusedIndex only when focused, so losing focus keeps it.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.ui.focus.FocusState
import kotlin.jvm.internal.Lambda

class GridFocusChangeLambda(
    private val args: TvGridCatalogArgs,
    private val index: Int,
) : Lambda<Unit>(1), Function1<FocusState, Unit> {
    override fun invoke(focusState: FocusState) {
        if (focusState.isFocused) {
            args.focusedIndex.value = index
        }
    }
}
