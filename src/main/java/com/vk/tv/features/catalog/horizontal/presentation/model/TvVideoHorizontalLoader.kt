/*
 * Adds an integer position and the TvMediaContainerLink it belongs to on top of TvMediaLoader.
 */
package com.vk.tv.features.catalog.horizontal.presentation.model

import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import com.vk.tv.presentation.model.TvMediaLoader

class TvVideoHorizontalLoader(
    val position: Int,
    val containerLink: TvMediaContainerLink,
) : TvMediaLoader()
