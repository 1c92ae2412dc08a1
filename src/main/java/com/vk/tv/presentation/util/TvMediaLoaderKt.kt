/*
 * Extracts the container link from the loader types that carry one, and yields null for any other
 * TvMediaLoader.
 */
package com.vk.tv.presentation.util

import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import com.vk.tv.features.catalog.horizontal.presentation.model.TvHorizontalLoader
import com.vk.tv.presentation.model.TvMediaLoader
import com.vk.tv.presentation.model.TvPlaylistLoader
import com.vk.tv.presentation.model.TvShowLoader
import com.vk.tv.presentation.model.TvStreamLoader
import com.vk.tv.presentation.model.TvVideoLoader

internal fun TvMediaLoader.getMediaContainerLink(): TvMediaContainerLink? {
    // Each branch reads link through a smart cast to that loader type. A loader class not listed
    // here falls to else and returns null.
    return when (this) {
        is TvVideoLoader -> link
        is TvPlaylistLoader -> link
        is TvStreamLoader -> link
        is TvHorizontalLoader -> link
        is TvShowLoader -> link
        else -> null
    }
}
