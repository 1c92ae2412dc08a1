package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.foundation.lazy.b0_2

private class TopBlocksScrollCoroutine(
    private val scrollState: b0_2,
    private val argument: ScrollArgs,
) {
    suspend operator fun invoke() {
        // scrollOffset is stored as the item's raw offset, hence the negation here.
        scrollState.I(
            argument.scrollIndex.value,
            -argument.scrollOffset.value,
        )
    }
}
