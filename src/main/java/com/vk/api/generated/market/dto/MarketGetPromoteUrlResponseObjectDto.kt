/*
 * Holds an optional url taken from the JSON key "url" and lets it travel in a Parcel, where
 * writeToParcel and CREATOR must keep one layout: a single string, written and read in the same
 * place.
 */
package com.vk.api.generated.market.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class MarketGetPromoteUrlResponseObjectDto(
    @SerializedName("url")
    private val url: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null and readString then returns null, so a missing url stays null
        // after the round trip.
        dest.writeString(url)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MarketGetPromoteUrlResponseObjectDto> = object : Parcelable.Creator<MarketGetPromoteUrlResponseObjectDto> {
            override fun createFromParcel(parcel: Parcel): MarketGetPromoteUrlResponseObjectDto = MarketGetPromoteUrlResponseObjectDto(
                url = parcel.readString(),
            )

            override fun newArray(size: Int): Array<MarketGetPromoteUrlResponseObjectDto?> = arrayOfNulls(size)
        }
    }
}
