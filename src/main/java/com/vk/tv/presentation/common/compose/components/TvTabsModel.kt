package com.vk.tv.presentation.common.compose.components

/**
 * The tabs of a tabs row; the selected one is the tab whose isSelected is set.
 */
data class TvTabsModel(
    val tabs: List<TvTabModel>,
)

/**
 * One tab. A truncatable title longer than 20 characters is cut by the row.
 */
data class TvTabModel(
    val id: String,
    val title: String,
    val isSelected: Boolean,
    val isTitleTruncatable: Boolean = false,
)
