/*
 * Describes one option of a delivery filter: a name, an Int value and two flags, mapped from JSON
 * and made Parcelable. Fields are written and read in declaration order.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketDeliveryFiltersListDto(
    @SerializedName("name")
    private val name: String,
    @SerializedName("value")
    private val value: Int,
    @SerializedName("is_enabled")
    private val isEnabled: Boolean,
    @SerializedName("default")
    private val default: Boolean
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(name)
        // value is a plain Int with no presence flag, so it cannot carry null.
        writeInt(value)
        // Each Boolean is stored as an Int, 1 for true and 0 for false, and the reader maps any
        // non-zero value back to true.
        writeInt(if(isEnabled) 1 else 0)
        writeInt(if(default) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketDeliveryFiltersListDto> = object :
            Parcelable.Creator<MarketDeliveryFiltersListDto> {
            override fun createFromParcel(parcel: Parcel): MarketDeliveryFiltersListDto =
                MarketDeliveryFiltersListDto(
                        name = parcel.readString()!!,
                        value = parcel.readInt(),
                        isEnabled = parcel.readInt() !=0,
                        default = parcel.readInt() !=0
                )

            override fun newArray(size: Int): Array<MarketDeliveryFiltersListDto?> = arrayOfNulls(size)
        }
    }
}
