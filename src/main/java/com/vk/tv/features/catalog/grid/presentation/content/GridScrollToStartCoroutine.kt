package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.foundation.lazy.grid.i0_2

private class GridScrollToStartCoroutine(
    private val gridScrollState: i0_2,
) {
    suspend operator fun invoke() {
        // Passes index 0, the same call GridMergeFocusCoroutine makes before refocusing.
        gridScrollState.G(0)
    }
}
