package com.vk.tv.features.catalog.grid.presentation

import blocks.TvCatalogBlock
import com.vk.tv.domain.model.media.TvMedia

/**
 * A data class, so states with equal fields, including list contents, compare equal.
 */
data class TvGridCatalogMainState(
    val title: String,
    val additionalTitle: String,
    val columnCount: Int,
    val isShowClearHistory: Boolean,
    val blocks: List<TvCatalogBlock>,
    val medias: List<TvMedia>,
)
