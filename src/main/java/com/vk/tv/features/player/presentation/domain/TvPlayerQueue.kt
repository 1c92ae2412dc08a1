package com.vk.tv.features.player.presentation.domain

import com.vk.tv.domain.model.media.TvMedia
import kotlinx.collections.immutable.ImmutableList

/**
 * The player's queue: the playlist name, the index of the item that plays, and the items loaded so
 * far.
 */
data class TvPlayerQueue(
    val name: String,
    val index: Int,
    val items: ImmutableList<TvMedia>,
)
