package dao

import stickers.entity.StickersPromoEntity

/** The stored stickers promo of StickersDatabase. */
interface StickersPromoDao {
    fun get(): List<StickersPromoEntity>

    fun insertPromos(promos: List<StickersPromoEntity>)
}
