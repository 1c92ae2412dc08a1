/*
 * Wraps a list of market items found for a video, and makes it Parcelable. Unlike the inline
 * writes in the other responses here, each item goes through writeParcelable and readParcelable.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketGetItemsByVideoResponseDto(
    @SerializedName("items")
    val items: List<MarketMarketItemDto>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(items.size)
            items.forEach {
                // writeParcelable writes the item's class name before its fields, so
                // readParcelable can find the right creator. This adds bytes for every item.
                writeParcelable(it, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketGetItemsByVideoResponseDto> = object :
            Parcelable.Creator<MarketGetItemsByVideoResponseDto> {
            override fun createFromParcel(parcel: Parcel) =
                MarketGetItemsByVideoResponseDto(
                items = List(parcel.readInt()) {
                    // This response class's class loader resolves the written class name. The !!
                    // throws if a null entry is read back.
                    parcel.readParcelable<MarketMarketItemDto>(MarketGetItemsByVideoResponseDto::class.java.classLoader)!!
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<MarketGetItemsByVideoResponseDto>(size)
        }
    }
}
