package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.runtime.MutableState as g1_2
import androidx.tv.foundation.lazy.grid.TvLazyGridState as j0_2
import com.vk.tv.features.catalog.grid.presentation.TvGridCatalogMainState as CatalogMainState
import com.vk.tv.utils.VideoPlayerPool

/**
 * Bundles the grid's state and helpers so they travel as one argument.
 */
internal class GridContentHolder(
    val state: CatalogMainState,
    val gridState: j0_2,
    val scrollHelper: VideoPlayerPool,
    val selectedIndex: g1_2<Int>
)
