/*
 * Animates the grid back to item 0 and suspends until the animation ends, so it must run in a
 * coroutine.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.tv.foundation.lazy.grid.TvLazyGridState

class GridScrollToTopAction(val gridScrollState: TvLazyGridState) {
    suspend operator fun invoke() {
        gridScrollState.animateScrollToItem(0)
    }
}
