package com.vk.tv.data.common.provider

import com.vk.api.generated.video.dto.VideoCatalogLinkDto
import com.vk.tv.domain.model.media.content.TvCatalogFilter
import app.dto.DtoMapper
import com.vk.tv.domain.model.stats.TvTrackCode
import app.tv.mapping.toFilterOption

/**
 * Builds one filter whose options come from the links, in link order.
 */
class CatalogFilterMapper(
    private val title: String,
    private val links: List<VideoCatalogLinkDto>,
) {
    /**
     * The same blockId is passed to every option (as its key; a missing one is empty).
     */
    fun toTvCatalogFilter(trackCode: String?, blockId: String?) = TvCatalogFilter(
        title,
        links.map { DtoMapper.mapCatalogLink(it).toFilterOption(blockId.orEmpty()) },
        trackCode?.let { TvTrackCode(it) },
    )
}
