/*
 * Bundles a media queue with an optional source and referer, compared by value as a data class.
 */
package com.vk.tv.features.player.presentation

import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvMedia

data class TvPlayerContent(
    val queue: List<TvMedia>,
    val source: TvContent?,
    val referer: String?,
)
