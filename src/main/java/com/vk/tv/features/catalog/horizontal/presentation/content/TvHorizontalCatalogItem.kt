/*
 * Holds one catalog entry's position and row, its media, and the shared player pool.
 */
package com.vk.tv.features.catalog.horizontal.presentation.content

import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.utils.VideoPlayerPool

internal class TvHorizontalCatalogItem(
    val position: Int,
    val row: Int,
    val media: TvMedia,
    val playerPool: VideoPlayerPool,
)
