package com.vk.dto.stickers

import jsonmapping.ApiFieldName

/**
 * Only current is non-null; regular and discount may be absent.
 */
data class StickerPackPrice(
    @ApiFieldName("current")
    val current: Int,
    @ApiFieldName("regular")
    val regular: Int?,
    @ApiFieldName("discount")
    val discount: Int?
)
