package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.runtime.MutableState
import androidx.tv.foundation.lazy.grid.TvLazyGridState
import com.vk.tv.features.catalog.grid.presentation.TvGridCatalogMainState
import com.vk.tv.utils.VideoPlayerPool as PlayerPool

internal class GridScreenArgs(
    val viewState: TvGridCatalogMainState,
    val gridState: TvLazyGridState,
    val playerPool: PlayerPool,
    val currentIndex: MutableState<Int>
)
