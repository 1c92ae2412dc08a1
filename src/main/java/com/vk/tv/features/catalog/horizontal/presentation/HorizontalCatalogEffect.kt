package com.vk.tv.features.catalog.horizontal.presentation

import com.vk.tv.domain.model.media.TvContent

/**
 * One-off requests of the horizontal catalog presenter to its fragment.
 */
sealed interface HorizontalCatalogEffect {
    /** Opens the player for [content]. */
    class OpenContentEffect(val content: TvContent) : HorizontalCatalogEffect
}
