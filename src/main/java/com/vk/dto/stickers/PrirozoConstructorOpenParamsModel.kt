package com.vk.dto.stickers

/**
 * Where the sticker constructor is opened from: source, feature and section (each may be absent).
 */
data class PrirozoConstructorOpenParamsModel(
    val source: String?,
    val feature: String?,
    val section: String?,
)
