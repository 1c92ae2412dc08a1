/*
 * Supplies lazy-list item keys that depend only on the item's position; the media argument is
 * ignored.
 */
package com.vk.tv.features.catalog.horizontal.presentation.content

import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.presentation.analytics.media.trackableMediaTag

internal object MediaKeyLambda : (Int, TvMedia) -> Any {
    override fun invoke(index: Int, media: TvMedia): Any = trackableMediaTag(index)
}
