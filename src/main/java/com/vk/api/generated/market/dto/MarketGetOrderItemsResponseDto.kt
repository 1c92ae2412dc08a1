/*
 * Carries the order items response, made of a count and a list of order items, parsed by Gson and
 * passed as a Parcelable. writeToParcel writes the count, then the list size, then each item's
 * record, and createFromParcel reads those values back in the same sequence.
 */
package com.vk.api.generated.market.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * Ответ на получение списка товаров в заказе
 */
data class MarketGetOrderItemsResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<MarketOrderItemDto>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // count is written as received and is separate from items.size, so both values are
        // restored independently.
        dest.writeInt(count)
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MarketGetOrderItemsResponseDto> =
            object : Parcelable.Creator<MarketGetOrderItemsResponseDto> {
                override fun createFromParcel(parcel: Parcel): MarketGetOrderItemsResponseDto {
                    val count = parcel.readInt()
                    val itemsSize = parcel.readInt()
                    // The list is presized to itemsSize, and when the size is 0 the loop never
                    // runs and an empty list results.
                    val items = ArrayList<MarketOrderItemDto>(itemsSize)
                    for (i in 0 until itemsSize) {
                        items.add(MarketOrderItemDto.CREATOR.createFromParcel(parcel))
                    }
                    return MarketGetOrderItemsResponseDto(count, items)
                }

                override fun newArray(size: Int): Array<MarketGetOrderItemsResponseDto?> = arrayOfNulls(size)
            }
    }
}
