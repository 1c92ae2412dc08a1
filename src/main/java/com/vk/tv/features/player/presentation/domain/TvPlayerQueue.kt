package com.vk.tv.features.player.presentation.domain

import com.vk.tv.domain.model.media.TvMedia
import kotlinx.collections.immutable.ImmutableList

/**
 * The player's queue: the playlist title, its item count as the server gives it, and the items
 * loaded so far.
 */
data class TvPlayerQueue(
    val title: String,
    val count: Int,
    val items: ImmutableList<TvMedia>,
)
