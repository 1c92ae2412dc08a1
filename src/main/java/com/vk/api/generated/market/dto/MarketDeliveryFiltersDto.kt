/*
 * Describes one delivery filter: a field name, a title and an optional list of
 * MarketDeliveryFiltersListDto options, mapped from JSON and made Parcelable. The two strings are
 * written first, then the list as a presence flag, a count and the elements. createFromParcel
 * reads the same sequence back.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketDeliveryFiltersDto(
    @SerializedName("field")
    private val field: String,
    @SerializedName("title")
    private val title: String,
    @SerializedName("list")
    private val list: List<MarketDeliveryFiltersListDto>? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(field)
        writeString(title)
        // A 0 flag marks a null list and a 1 flag precedes the count, so null and empty stay
        // distinct: null writes 0, while an empty list writes 1 then 0.
        if(list == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(list.size)
            list.forEach { it.writeToParcel(this, flags) }
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketDeliveryFiltersDto> = object :
            Parcelable.Creator<MarketDeliveryFiltersDto> {
            override fun createFromParcel(parcel: Parcel): MarketDeliveryFiltersDto =
                MarketDeliveryFiltersDto(
                        field = parcel.readString()!!,
                        title = parcel.readString()!!,
                        list = if (parcel.readInt() == 0) null else ArrayList<MarketDeliveryFiltersListDto>().apply {
                        repeat(parcel.readInt()) {
                            add(MarketDeliveryFiltersListDto.CREATOR.createFromParcel(parcel))
                        }
                    }
                )

            override fun newArray(size: Int): Array<MarketDeliveryFiltersDto?> = arrayOfNulls(size)
        }
    }
}
