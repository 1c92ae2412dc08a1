package com.vk.dto.stickers

/**
 * A sticker pack recommended on the keyboard, with its flags, price banner, preview and stickers.
 */
data class RecommendationBlockItem(
    val id: Int,
    val title: String?,
    val description: String?,
    val type: String?,
    val promoted: Boolean,
    val purchased: Boolean,
    val active: Boolean,
    val isAuthorPack: Boolean,
    val isTrend: Boolean,
    val bannerInfo: BannerItem?,
    val previewImage: StickerStockItemPreviewImage?,
    val stickers: List<StickerItem>?,
    val paymentType: String?,
)
