package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.runtime.MutableState as g1_2
import blocks.TvCatalogBlock as TopBlock
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState

internal class MenuContentHolder(
    val menuVisibleState: TvMenuVisibleState,
    val items: List<TopBlock>,
    val focusIndex: g1_2<Int>,
    // Negated and used as the scroll offset of the focused item
    val scrollIndex: g1_2<Int>
)
