/*
 * Converts a market item lookup response, a count plus a list of items, to and from a Parcel.
 * CREATOR reads back the count, the list size and each item in the order writeToParcel writes
 * them.
 */
package com.vk.api.generated.market.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class MarketGetByIdResponseDto(
    @SerializedName("count")
    private val count: Int,
    @SerializedName("items")
    private val items: List<MarketMarketItemDto>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        dest.writeInt(items.size)
        for (item in items) {
            // writeParcelable stores each item's class name before its data, which matches the
            // readParcelable call on the reading side.
            dest.writeParcelable(item, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketGetByIdResponseDto> = object : Parcelable.Creator<MarketGetByIdResponseDto> {
            override fun createFromParcel(parcel: Parcel): MarketGetByIdResponseDto {
                return MarketGetByIdResponseDto(
                    count = parcel.readInt(),
                    items = buildList {
                        repeat(parcel.readInt()) {
                            // For three items the parcel holds count, 3, then three items. The
                            // class loader resolves each one, and !! throws if an element reads
                            // back as null.
                            add(parcel.readParcelable<MarketMarketItemDto>(MarketGetByIdResponseDto::class.java.classLoader)!!)
                        }
                    },
                )
            }

            override fun newArray(size: Int): Array<MarketGetByIdResponseDto?> = arrayOfNulls(size)
        }
    }
}
