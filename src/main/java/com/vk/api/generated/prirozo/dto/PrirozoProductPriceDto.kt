/*
 * Holds a product price mapped from JSON by Gson and copies it to and from an Android Parcel. Each
 * nullable price is stored as a presence flag followed by its value.
 */
package com.vk.api.generated.prirozo.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PrirozoProductPriceDto(
    @SerializedName("current")
    private val current: Int,
    @SerializedName("regular")
    private val regular: Int? = null,
    @SerializedName("discount")
    private val discount: Int? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(current)
        // A null field becomes a single 0; a present one becomes 1 and then the value, so regular
        // = 500 writes 1, 500.
        if (regular == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(regular)
        }
        if (discount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(discount)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PrirozoProductPriceDto> {
            // Reads in write order: current, then for each nullable field a flag, reading the
            // value only when the flag is not 0.
            override fun createFromParcel(parcel: Parcel) = PrirozoProductPriceDto(
                parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt()
            )

            override fun newArray(size: Int) = kotlin.arrayOfNulls<PrirozoProductPriceDto>(size)
        }
    }
}
