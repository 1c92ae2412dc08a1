/*
 * Jumps the grid back to its first item without animation, from within a coroutine because
 * scrolling suspends.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.tv.foundation.lazy.grid.TvLazyGridState

internal class GridScrollToStartAction(
    private val gridScrollState: TvLazyGridState
) {
    suspend operator fun invoke() {
        gridScrollState.scrollToItem(index = 0)
    }
}
