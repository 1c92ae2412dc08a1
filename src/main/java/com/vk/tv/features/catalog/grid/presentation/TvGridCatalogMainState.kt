/*
 * Immutable snapshot of the grid catalog screen: titles, column count, catalog blocks and the flat
 * media list, plus optional group, filter and QR modal data. As a data class, it is changed by
 * copying with new values.
 */
package com.vk.tv.features.catalog.grid.presentation

import blocks.TvCatalogBlock
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.content.TvCatalogFilter
import com.vk.tv.domain.model.media.content.TvQrModalAction
import com.vk.tv.domain.model.media.profile.TvGroup

data class TvGridCatalogMainState(
    val title: String,
    val additionalTitle: String,
    val columnCount: Int,
    val isShowClearHistory: Boolean,
    val showFilterSheet: Boolean = false,
    val blocks: List<TvCatalogBlock>,
    val medias: List<TvMedia>,
    val qrModalActions: List<TvMedia> = emptyList(),
    val group: TvGroup? = null,
    val filter: TvCatalogFilter? = null,
    val filterSelectedOption: TvCatalogFilter.FilterOption? = null,
    val openedQrModalAction: TvQrModalAction? = null,
)
