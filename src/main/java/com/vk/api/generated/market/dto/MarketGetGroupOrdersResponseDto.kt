/*
 * Carries a count and a list of orders from JSON, and moves them through a Parcel. The count comes
 * first, then the list size, then each order's own fields written inline. CREATOR reads them back
 * in that same order.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketGetGroupOrdersResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<MarketOrderDto>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(count)
            writeInt(items.size)
            items.forEach {
                it.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketGetGroupOrdersResponseDto> = object :
            Parcelable.Creator<MarketGetGroupOrdersResponseDto> {
            override fun createFromParcel(parcel: Parcel) =
                MarketGetGroupOrdersResponseDto(
                count = parcel.readInt(),
                items = List(parcel.readInt()) {
                    MarketOrderDto.CREATOR.createFromParcel(parcel)
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<MarketGetGroupOrdersResponseDto>(size)
        }
    }
}
