/*
 * Holds a page of orders, made of a count and an order list, parsed by Gson and passed between
 * Android components as a Parcelable. After the list size, each order is written by its own
 * writeToParcel. CREATOR reads the size and then that many records through MarketOrderDto.CREATOR.
 */
package com.vk.api.generated.market.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * Ответ на получение списка заказов
 */
data class MarketGetOrdersResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<MarketOrderDto>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MarketGetOrdersResponseDto> =
            object : Parcelable.Creator<MarketGetOrdersResponseDto> {
                override fun createFromParcel(parcel: Parcel): MarketGetOrdersResponseDto {
                    val count = parcel.readInt()
                    // For example, a list of three orders is read as the int 3, followed by three
                    // order records in the order they were written.
                    val itemsSize = parcel.readInt()
                    val items = ArrayList<MarketOrderDto>(itemsSize)
                    for (i in 0 until itemsSize) {
                        items.add(MarketOrderDto.CREATOR.createFromParcel(parcel))
                    }
                    return MarketGetOrdersResponseDto(count, items)
                }

                override fun newArray(size: Int): Array<MarketGetOrdersResponseDto?> = arrayOfNulls(size)
            }
    }
}
