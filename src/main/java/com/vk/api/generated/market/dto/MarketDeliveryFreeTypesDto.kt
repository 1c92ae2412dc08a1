/*
 * Holds two optional lists of MarketDeliveryFreeTypeDto, values and options, mapped from JSON and
 * made Parcelable. Each list is written as a presence flag, then a count and the elements when
 * present, with values strictly before options. createFromParcel reads the same flags in the same
 * order and passes each element to MarketDeliveryFreeTypeDto.CREATOR, which reads the id and title
 * that element wrote.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketDeliveryFreeTypesDto(
    @SerializedName("values")
    private val values: List<MarketDeliveryFreeTypeDto>? = null,
    @SerializedName("options")
    private val options: List<MarketDeliveryFreeTypeDto>? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        if(values == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(values.size)
            values.forEach { it.writeToParcel(this, flags) }
        }
        // The options block starts right after the values block; with values null and two options,
        // the parcel holds 0, then 1, 2 and the two entries.
        if(options == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(options.size)
            options.forEach { it.writeToParcel(this, flags) }
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketDeliveryFreeTypesDto> = object :
            Parcelable.Creator<MarketDeliveryFreeTypesDto> {
            override fun createFromParcel(parcel: Parcel): MarketDeliveryFreeTypesDto =
                MarketDeliveryFreeTypesDto(
                        values = if (parcel.readInt() == 0) null else ArrayList<MarketDeliveryFreeTypeDto>().apply {
                        repeat(parcel.readInt()) {
                            add(MarketDeliveryFreeTypeDto.CREATOR.createFromParcel(parcel))
                        }
                    },
                        options = if (parcel.readInt() == 0) null else ArrayList<MarketDeliveryFreeTypeDto>().apply {
                        repeat(parcel.readInt()) {
                            add(MarketDeliveryFreeTypeDto.CREATOR.createFromParcel(parcel))
                        }
                    }
                )

            override fun newArray(size: Int): Array<MarketDeliveryFreeTypesDto?> = arrayOfNulls(size)
        }
    }
}
