/*
 * Scrolls a row so that its focused item is visible, using a 270 dp anchor converted to pixels for
 * the current density.
 */
package com.vk.tv.features.catalog.horizontal.presentation.content

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import com.vk.tv.features.player.presentation.components.modifiers.ensureVisibleItem

internal suspend inline fun rowScrollToFocusSuspend(
    rowState: LazyListState,
    rowItemFocusIndex: MutableState<Int>,
    density: Density,
) {
    val index = rowItemFocusIndex.value
    // For example, at density 2.0 the anchor is 540 px.
    val anchor = with(density) { Dp(270f).roundToPx() }
    rowState.ensureVisibleItem(index, 0, anchor)
}
