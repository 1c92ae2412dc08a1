package com.vk.tv.features.catalog.grid.presentation

import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.TvMediaRestriction
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.content.TvBanner
import com.vk.tv.domain.model.media.content.TvCatalogFilter
import com.vk.tv.domain.model.media.content.TvClip
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.domain.model.media.content.videomusicstreammix.TvVideoMusicStreamMix

/**
 * Banners and filters stay at the head of the grid when their section is skipped.
 */
internal val TvMedia.isPersistent: Boolean
    get() = this is TvBanner || this is TvCatalogFilter

/**
 * The restriction the content carries; only clips and music mixes have one.
 */
internal val TvPlayableContent.restriction: TvMediaRestriction?
    get() = when (this) {
        is TvClip -> restriction
        is TvVideoMusicStreamMix -> restriction
        else -> null
    }

/**
 * The video model here carries no block flag, so no video counts as blocked.
 */
internal val TvVideo.isBlocked: Boolean
    get() = false
