package com.vk.dto.stickers

/**
 * The price shown on a recommended pack's banner: amount, the amount before a discount, and the currency.
 */
data class BannerItem(
    val amount: Int?,
    val oldAmount: Int?,
    val currency: String?,
)
