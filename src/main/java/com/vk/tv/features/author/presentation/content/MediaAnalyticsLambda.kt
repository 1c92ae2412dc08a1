/*
 * Builds an analytics tag for a media item from its index alone, and the list argument is ignored.
 */
package com.vk.tv.features.author.presentation.content

import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.presentation.analytics.media.trackableMediaTag

object MediaAnalyticsLambda : (Int, List<TvMedia>) -> Any? {
    override fun invoke(index: Int, list: List<TvMedia>): Any? = trackableMediaTag(index)
}
