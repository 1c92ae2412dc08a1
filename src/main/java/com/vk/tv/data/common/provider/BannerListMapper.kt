/*
 * Converts each catalog banner DTO to a TvBanner tagged with the given block id, in the same order
 * as the input list.
 */
package com.vk.tv.data.common.provider

import com.vk.api.generated.catalog.dto.CatalogBannerDto
import com.vk.tv.domain.model.media.content.TvBanner
import app.dto.DtoMapper
import app.tv.mapping.toBanner

class BannerListMapper(
    private val banners: List<CatalogBannerDto>,
) {

    fun toTvBanners(blockId: String): List<TvBanner> {
        return banners.map { DtoMapper.mapBanner(it).toBanner(blockId) }
    }
}
