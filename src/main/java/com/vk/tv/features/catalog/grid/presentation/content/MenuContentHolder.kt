package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.runtime.MutableState
import blocks.TvCatalogBlock
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState

internal class MenuContentHolder(
    val menuVisibleState: TvMenuVisibleState,
    val items: List<TvCatalogBlock>,
    val focusIndex: MutableState<Int>,
    // Negated and used as the scroll offset of the focused item
    val scrollIndex: MutableState<Int>
)
