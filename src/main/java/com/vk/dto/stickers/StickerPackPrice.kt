package com.vk.dto.stickers

import com.google.gson.annotations.SerializedName as ApiFieldName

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
