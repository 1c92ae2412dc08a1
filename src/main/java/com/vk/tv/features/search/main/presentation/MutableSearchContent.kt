package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.media.TvMedia
import kotlinx.collections.immutable.ImmutableList

/**
 * The owner's search page: the owner's videos and the others, each under its title.
 */
class MutableSearchContent(
    val ownerVideosTitle: String?,
    val ownerVideos: ImmutableList<TvMedia>,
    val otherVideosTitle: String?,
    val otherVideos: ImmutableList<TvMedia>,
    val placeholder: String?,
) : SearchEvent
