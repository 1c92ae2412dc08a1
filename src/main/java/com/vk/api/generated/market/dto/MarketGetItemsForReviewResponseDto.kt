/*
 * Holds the response listing items a user can review. Gson fills it from JSON through the
 * @SerializedName keys, and it passes between Android components as a Parcelable. writeToParcel
 * writes the fields in a fixed order, and CREATOR reads them back in exactly that order, so the
 * two must change together. The list is stored as its size followed by each element's record, and
 * the nullable config sits behind a 0 or 1 presence flag.
 */
package com.vk.api.generated.market.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * Ответ на получение подходящих для оставления отзыва товаров
 *
 * @param title - Заголовок для списка товаров
 */
data class MarketGetItemsForReviewResponseDto(
    @SerializedName("offset")
    val offset: Int,
    @SerializedName("count")
    val count: Int,
    @SerializedName("has_next")
    val hasNext: Boolean,
    @SerializedName("items")
    val items: List<MarketItemForReviewDto>,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("config")
    val config: MarketItemsForReviewConfigDto? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(offset)
        dest.writeInt(count)
        // The boolean is stored as an int, 1 for true and 0 for false, and createFromParcel treats
        // any nonzero int as true.
        dest.writeInt(if (hasNext) 1 else 0)
        // The size comes first so the reader knows how many item records to consume, and an empty
        // list writes just 0.
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(title)
        // A lone 0 marks a null config, while 1 means a config record follows, which lets the
        // reader tell null apart from a present object.
        if (config == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            config.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MarketGetItemsForReviewResponseDto> =
            object : Parcelable.Creator<MarketGetItemsForReviewResponseDto> {
                override fun createFromParcel(parcel: Parcel): MarketGetItemsForReviewResponseDto {
                    val offset = parcel.readInt()
                    val count = parcel.readInt()
                    val hasNext = parcel.readInt() != 0
                    val itemsSize = parcel.readInt()
                    val items = ArrayList<MarketItemForReviewDto>(itemsSize)
                    for (i in 0 until itemsSize) {
                        items.add(MarketItemForReviewDto.CREATOR.createFromParcel(parcel))
                    }
                    val title = parcel.readString()
                    val hasConfig = parcel.readInt() != 0
                    val config = if (hasConfig) MarketItemsForReviewConfigDto.CREATOR.createFromParcel(parcel) else null
                    return MarketGetItemsForReviewResponseDto(offset, count, hasNext, items, title, config)
                }

                override fun newArray(size: Int): Array<MarketGetItemsForReviewResponseDto?> = arrayOfNulls(size)
            }
    }
}
