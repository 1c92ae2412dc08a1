/*
 * Supplies an analytics tag for a grid item built from its position alone; the media argument is
 * not read.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.presentation.analytics.media.trackableMediaTag

internal object MediaAnalyticsLambda : (Int, TvMedia) -> Any? {

    override fun invoke(index: Int, media: TvMedia) =
        trackableMediaTag(index)
}
