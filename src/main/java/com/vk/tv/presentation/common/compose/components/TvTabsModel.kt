package com.vk.tv.presentation.common.compose.components

import androidx.compose.runtime.Immutable

/**
 * The tabs that TvTabsRow shows, in order.
 */
@Immutable
data class TvTabsModel(
    val tabs: List<TvTabModel>,
)

/**
 * One tab: [id] is what a click reports; a truncatable [title] is cut after 20 characters.
 */
@Immutable
data class TvTabModel(
    val id: String,
    val title: String,
    val isSelected: Boolean,
    val isTitleTruncatable: Boolean = false,
)
