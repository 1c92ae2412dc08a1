/*
 * Holds an optional latitude and longitude as Floats and writes each one to an Android Parcel as
 * an int presence flag, followed by the float when present. The JSON key long maps to the property
 * longitude, and toString keeps the label long=.
 */
package com.vk.api.generated.market.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

class MarketCheckoutSettingsAddressCoordinatesDto(
    @SerializedName("lat")
    private val lat: Float? = null,
    @SerializedName("long")
    private val longitude: Float? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Example: lat = 55.7 and longitude = null writes 1, 55.7f, 0. createFromParcel reads a flag
     * and then, only if it is nonzero, a float, in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (lat == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(lat)
        }
        if (longitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(longitude)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is MarketCheckoutSettingsAddressCoordinatesDto) return false

        if (lat != other.lat) return false
        if (longitude != other.longitude) return false

        return true
    }

    override fun hashCode(): Int {
        // A null coordinate contributes 0, and longitude is mixed in with the 31 multiplier.
        var result = lat?.hashCode() ?: 0
        result = 31 * result + (longitude?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = buildString {
        append("MarketCheckoutSettingsAddressCoordinatesDto(")
        append("lat=").append(lat).append(", ")
        append("long=").append(longitude)
        append(")")
    }

    companion object CREATOR : Parcelable.Creator<MarketCheckoutSettingsAddressCoordinatesDto> {
        /**
         * A 0 flag consumes nothing more for that field. The next readInt is therefore the
         * following field's flag.
         */
        override fun createFromParcel(parcel: Parcel): MarketCheckoutSettingsAddressCoordinatesDto = MarketCheckoutSettingsAddressCoordinatesDto(
            if (parcel.readInt() == 0) null else parcel.readFloat(),
            if (parcel.readInt() == 0) null else parcel.readFloat(),
        )

        override fun newArray(size: Int): Array<MarketCheckoutSettingsAddressCoordinatesDto?> = arrayOfNulls(size)
    }
}
