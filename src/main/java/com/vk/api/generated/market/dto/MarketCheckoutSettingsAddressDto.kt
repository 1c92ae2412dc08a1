/*
 * Describes an address with an optional title, nested coordinates and an is_custom flag, filled by
 * Gson from JSON and passed between Android components as a Parcel. The parcel holds the title
 * string, then a presence flag plus the coordinates' own fields, then a presence flag plus the
 * Boolean stored as an int. createFromParcel reads these in the same order and hands the
 * coordinates to MarketCheckoutSettingsAddressCoordinatesDto.CREATOR.
 */
package com.vk.api.generated.market.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

class MarketCheckoutSettingsAddressDto(
    @SerializedName("title")
    private val title: String? = null,
    @SerializedName("coordinates")
    private val coordinates: MarketCheckoutSettingsAddressCoordinatesDto? = null,
    @SerializedName("is_custom")
    private val isCustom: Boolean? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null, so the title needs no separate flag, and readString restores
        // it as null.
        dest.writeString(title)
        if (coordinates == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Coordinates are written inline through their own writeToParcel rather than
            // writeParcelable. No class name is stored, so the reader must call the matching
            // CREATOR directly.
            coordinates.writeToParcel(dest, flags)
        }
        if (isCustom == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // compareTo(false) gives 1 for true and 0 for false. The reader maps any nonzero int
            // back to true.
            dest.writeInt(isCustom.compareTo(false))
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is MarketCheckoutSettingsAddressDto) return false

        if (title != other.title) return false
        if (coordinates != other.coordinates) return false
        if (isCustom != other.isCustom) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (coordinates?.hashCode() ?: 0)
        result = 31 * result + (isCustom?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = buildString {
        append("MarketCheckoutSettingsAddressDto(")
        append("title=").append(title).append(", ")
        append("coordinates=").append(coordinates).append(", ")
        append("isCustom=").append(isCustom)
        append(")")
    }

    companion object CREATOR : Parcelable.Creator<MarketCheckoutSettingsAddressDto> {
        /**
         * The argument order title, coordinates, isCustom mirrors the write order exactly. Each
         * flag check must run before the value it guards is read.
         */
        override fun createFromParcel(parcel: Parcel): MarketCheckoutSettingsAddressDto = MarketCheckoutSettingsAddressDto(
            parcel.readString(),
            if (parcel.readInt() == 0) null else MarketCheckoutSettingsAddressCoordinatesDto.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<MarketCheckoutSettingsAddressDto?> = arrayOfNulls(size)
    }
}
