/*
 * Bundles what the grid content needs into one object: the catalog main state, the grid scroll
 * state, the video player pool and a mutable current block index that callers can both read and
 * update.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.runtime.MutableState
import androidx.tv.foundation.lazy.grid.TvLazyGridState
import com.vk.tv.features.catalog.grid.presentation.TvGridCatalogMainState
import com.vk.tv.utils.VideoPlayerPool

class TvGridCatalogArgs(
    val mediaArgs: TvGridCatalogMainState,
    val gridState: TvLazyGridState,
    val playerPool: VideoPlayerPool,
    val currentBlockIndex: MutableState<Int>,
)
