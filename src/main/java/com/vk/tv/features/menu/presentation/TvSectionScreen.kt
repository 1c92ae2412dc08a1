package com.vk.tv.features.menu.presentation

import com.vk.tv.domain.model.section.TvSection

/**
 * A section whose screen takes the whole window (search, sign-in), so the menu starts collapsed on it.
 */
internal fun TvSection.isFullscreen(): Boolean =
    type == TvSection.Type.SEARCH || type == TvSection.Type.AUTH
