package com.vk.tv.data.network.catalog.loader

import com.vk.api.generated.catalog.dto.CatalogLayoutDto
import com.vk.tv.domain.model.media.content.TvCatalogLayoutStyle

/**
 * The TV layout of a catalog block: a TV channels block is shown as the channels list, any other
 * as the default layout.
 */
internal fun CatalogLayoutDto.toTvCatalogLayoutStyle(): TvCatalogLayoutStyle = when (style) {
    CatalogLayoutDto.StyleDto.TVCHANNELS -> TvCatalogLayoutStyle.ChannelsList
    else -> TvCatalogLayoutStyle.Default
}
