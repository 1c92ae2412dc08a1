/*
 * Suspending callable that jumps the given lazy grid straight to item 0 via scrollToItem, with no
 * animation.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.foundation.lazy.grid.LazyGridState

private class GridScrollToStartCoroutine(
    private val gridScrollState: LazyGridState,
) {
    suspend operator fun invoke() {
        gridScrollState.scrollToItem(0)
    }
}
