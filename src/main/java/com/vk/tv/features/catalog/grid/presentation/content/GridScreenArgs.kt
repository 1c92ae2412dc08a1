/*
 * Bundles the state that grid screen actions share: catalog view state, grid scroll state, a video
 * player pool, and a mutable current index that the up-scroll action resets to zero.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.runtime.MutableState
import androidx.tv.foundation.lazy.grid.TvLazyGridState
import com.vk.tv.features.catalog.grid.presentation.TvGridCatalogMainState
import com.vk.tv.utils.VideoPlayerPool

internal class GridScreenArgs(
    val viewState: TvGridCatalogMainState,
    val gridState: TvLazyGridState,
    val playerPool: VideoPlayerPool,
    val currentIndex: MutableState<Int>
)
