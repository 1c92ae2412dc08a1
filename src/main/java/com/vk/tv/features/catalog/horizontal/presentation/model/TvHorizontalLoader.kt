/*
 * Represents loader items, each holding a position index and a container link, with one subclass
 * for each kind: show, video or clip.
 */
package com.vk.tv.features.catalog.horizontal.presentation.model

import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import com.vk.tv.presentation.model.TvMediaLoader

/**
 * Each data subclass overrides the open properties, so equality compares index and link. Loaders
 * of different kinds never compare equal, because data class equals also checks the class.
 */
sealed class TvHorizontalLoader(
    open val index: Int,
    open val link: TvMediaContainerLink,
) : TvMediaLoader() {

    data class ShowLoader(
        override val index: Int,
        override val link: TvMediaContainerLink,
    ) : TvHorizontalLoader(index, link)

    data class VideoLoader(
        override val index: Int,
        override val link: TvMediaContainerLink,
    ) : TvHorizontalLoader(index, link)

    data class ClipLoader(
        override val index: Int,
        override val link: TvMediaContainerLink,
    ) : TvHorizontalLoader(index, link)
}
