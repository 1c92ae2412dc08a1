package stickers.entity

import com.vk.dto.stickers.StickersPromoModel

/** The stored stickers promo row. */
data class StickersPromoEntity(
    val promo: StickersPromoModel,
)
