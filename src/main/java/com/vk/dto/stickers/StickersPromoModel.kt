/*
 * Holds the stickers promo state (counts, counter and dot colours, prirozo constructor open
 * params, unseen counter and badge) and carries it through the Serializer as a stream parcelable.
 * serializeTo writes eleven values and CREATOR reads them back in the same order, so a field
 * added, removed or moved must change in both places at the same position.
 */
package com.vk.dto.stickers

import com.vk.core.serialize.Serializer

/**
 * The stickers promo state of store.hasNewItems: counts of new items, the prirozo constructor's
 * counter and dot colours and open params, and the unseen counter with its badge.
 */
data class StickersPromoModel(
    val totalCount: Int = 0,
    val newSticker: Int = 0,
    val counterBgColor: Int = 0,
    val counterColor: PromoColor = PromoColor(null),
    val dotColor: PromoColor = PromoColor(null),
    val openParamsModel: PrirozoConstructorOpenParamsModel? = null,
    val unseenCount: Int = 0,
    val badgeText: String? = null,
    val badgeIcon: String? = null,
) : Serializer.StreamParcelableAdapter() {

    /**
     * Write order: three ints, two colour strings, three open-params strings, the unseen int, then
     * badge text and icon. createFromSerializer reads in exactly this order.
     */
    override fun serializeTo(s: Serializer) {
        s.writeInt(totalCount)
        s.writeInt(newSticker)
        s.writeInt(counterBgColor)
        // Colours travel as their string value and are rebuilt with PromoColor(...) on read.
        s.writeString(counterColor.value)
        s.writeString(dotColor.value)
        // All three open-params strings are written even when openParamsModel is null, so the
        // reader can always take three strings here.
        s.writeString(openParamsModel?.source)
        s.writeString(openParamsModel?.feature)
        s.writeString(openParamsModel?.section)
        s.writeInt(unseenCount)
        s.writeString(badgeText)
        s.writeString(badgeIcon)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<StickersPromoModel> {
            override fun createFromSerializer(s: Serializer): StickersPromoModel = StickersPromoModel(
                totalCount = s.readInt(),
                newSticker = s.readInt(),
                counterBgColor = s.readInt(),
                counterColor = PromoColor(s.readString()),
                dotColor = PromoColor(s.readString()),
                openParamsModel = PrirozoConstructorOpenParamsModel(s.readString(), s.readString(), s.readString()),
                unseenCount = s.readInt(),
                badgeText = s.readString(),
                badgeIcon = s.readString(),
            )

            override fun newArray(size: Int): Array<StickersPromoModel?> = arrayOfNulls(size)
        }
    }
}
