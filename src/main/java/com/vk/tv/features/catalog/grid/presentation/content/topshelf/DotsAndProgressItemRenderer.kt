/*
 * Emits one lazy-list entry per topshelf item to draw the carousel's indicator dots. Each entry's
 * index is compared with the dots window in state.dotsState. The two slots at each edge of the
 * window shrink to 3 dp when there are more than seven items and further items lie beyond that
 * edge. Slots inside the window are 6 dp dots, and slots outside it become 6 dp spacers. Every dot
 * gets the same progress and auto-switch flag, plus whether its item equals the current one.
 */
package com.vk.tv.features.catalog.grid.presentation.content.topshelf

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.vk.tv.domain.model.media.content.Topshelf
import com.vk.tv.features.catalog.grid.presentation.content.topshelf.mvi.TvGridTopshelfState

internal fun LazyListScope.DotsAndProgressItemRenderer(
    items: List<Topshelf.TopshelfItem>,
    state: TvGridTopshelfState,
) {
    itemsIndexed(items) { index, item ->
        val isCurrent = state.currentItem == item

        when (index) {
            // The branches are checked in order, so if the leading and trailing edge indices
            // coincide, the leading branch wins. For example, firstDotItemIndex 2 sends indices 2
            // and 3 here.
            state.dotsState.firstDotItemIndex,
            state.dotsState.firstDotItemIndex + 1 -> {
                DotsLayout(
                    if (state.currentIndex > state.windowSize &&
                        state.items.size > 7
                    ) {
                        3.dp
                    } else {
                        6.dp
                    },
                    isCurrent,
                    state.progress,
                    state.isAutoSwitchEnabled,
                )
            }

            state.dotsState.lastDotItemIndex,
            state.dotsState.lastDotItemIndex - 1 -> {
                DotsLayout(
                    if (state.currentIndex < state.lastTrailingIndex &&
                        state.items.size > 7
                    ) {
                        3.dp
                    } else {
                        6.dp
                    },
                    isCurrent,
                    state.progress,
                    state.isAutoSwitchEnabled,
                )
            }

            else -> {
                // Items outside the visible dots window only keep a gap
                if (index in 0..<state.dotsState.firstDotItemIndex ||
                    index in state.dotsState.lastDotItemIndex + 1..<state.items.size
                ) {
                    Spacer(modifier = Modifier.size(6.dp))
                } else {
                    DotsLayout(6.dp, isCurrent, state.progress, state.isAutoSwitchEnabled)
                }
            }
        }
    }
}
