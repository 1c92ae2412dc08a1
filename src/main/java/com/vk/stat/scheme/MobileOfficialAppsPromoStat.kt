package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * The promo view event records only the type of the promo item.
 */
class MobileOfficialAppsPromoStat {
    /**
     * Просмотр промо-айтема
     *
     * @param typePromoItem Тип промо-айтема
     */
    data class TypePromoViewItem(
        @SerializedName("type_promo_item")
        val typePromoItem: TypePromoItem,
    ) : SchemeStat.TypeView.TypeViewMarker

    /** Kind of promo item a view event names. */
    enum class TypePromoItem
}
