/*
 * Groups the shared state of the top blocks row: menu visibility, the blocks, and the first
 * visible index and scroll offset that scroll and focus resolvers read.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.runtime.MutableState
import blocks.TvCatalogBlock
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState

internal class TopBlocksArgs(
    val visibleState: TvMenuVisibleState,
    val blocks: List<TvCatalogBlock>,
    val firstVisibleIndex: MutableState<Int>,
    val scrollOffset: MutableState<Int>
)
