/*
 * Bundles grid catalog state, lazy grid scroll state, player pool and a mutable selected index so
 * they travel together as one argument.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.runtime.MutableState
import androidx.tv.foundation.lazy.grid.TvLazyGridState
import com.vk.tv.features.catalog.grid.presentation.TvGridCatalogMainState
import com.vk.tv.utils.VideoPlayerPool

internal class GridContentHolder(
    val state: TvGridCatalogMainState,
    val gridState: TvLazyGridState,
    val playerPool: VideoPlayerPool,
    val selectedIndex: MutableState<Int>
)
