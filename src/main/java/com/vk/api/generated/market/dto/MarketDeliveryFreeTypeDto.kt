/*
 * Pairs a free-delivery type's Int id with its title, mapped from JSON and made Parcelable. The id
 * is written before the title, and createFromParcel reads them in that order. The title is read
 * with !!, so a null at that position throws a NullPointerException.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketDeliveryFreeTypeDto(
    @SerializedName("id")
    private val id: Int,
    @SerializedName("title")
    private val title: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(id)
        writeString(title)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketDeliveryFreeTypeDto> = object :
            Parcelable.Creator<MarketDeliveryFreeTypeDto> {
            override fun createFromParcel(parcel: Parcel): MarketDeliveryFreeTypeDto =
                MarketDeliveryFreeTypeDto(
                        id = parcel.readInt(),
                        title = parcel.readString()!!
                )

            override fun newArray(size: Int): Array<MarketDeliveryFreeTypeDto?> = arrayOfNulls(size)
        }
    }
}
