package com.vk.tv.features.showall

import com.vk.tv.domain.model.media.container.TvMediaContainer

/**
 * What the show-all screen was opened with; tvMediaContainer is null when no container id was
 * passed.
 */
data class TvShowAllMediasInputArgs(
    val title: String,
    val subtitle: String,
    val isScrolledToEnd: Boolean,
    val isVideoBlock: Boolean,
    val sectionId: String?,
    val isOpenedFromAuthor: Boolean,
    val tvMediaContainer: TvMediaContainer?,
)
