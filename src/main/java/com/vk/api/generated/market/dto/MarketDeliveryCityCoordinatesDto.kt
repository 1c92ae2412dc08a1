/*
 * Stores a delivery city's latitude and longitude as two Floats, mapped from JSON and made
 * Parcelable. writeToParcel and createFromParcel both handle latitude before longitude, and
 * swapping either side would silently swap the coordinates.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketDeliveryCityCoordinatesDto(
    @SerializedName("latitude")
    private val latitude: Float,
    @SerializedName("longitude")
    private val longitude: Float
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeFloat(latitude)
        writeFloat(longitude)
    }

    /**
     * Returns 0 because the object holds no file descriptors or other special parcel contents.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketDeliveryCityCoordinatesDto> = object :
            Parcelable.Creator<MarketDeliveryCityCoordinatesDto> {
            override fun createFromParcel(parcel: Parcel): MarketDeliveryCityCoordinatesDto =
                MarketDeliveryCityCoordinatesDto(
                        latitude = parcel.readFloat(),
                        longitude = parcel.readFloat()
                )

            override fun newArray(size: Int): Array<MarketDeliveryCityCoordinatesDto?> = arrayOfNulls(size)
        }
    }
}
