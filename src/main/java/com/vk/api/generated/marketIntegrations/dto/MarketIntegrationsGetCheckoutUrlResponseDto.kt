/*
 * Holds the optional checkout URL from a market integrations response, filled by Gson from the
 * "url" field and passed between Android components as a Parcelable.
 */
package com.vk.api.generated.marketIntegrations.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MarketIntegrationsGetCheckoutUrlResponseDto(
    @SerializedName("url")
    val url: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // Writes the one nullable string, which createFromParcel reads back with readString, so
        // any added field must be written and read in the same order.
        parcel.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketIntegrationsGetCheckoutUrlResponseDto> =
            object : Parcelable.Creator<MarketIntegrationsGetCheckoutUrlResponseDto> {
                override fun createFromParcel(parcel: Parcel): MarketIntegrationsGetCheckoutUrlResponseDto = MarketIntegrationsGetCheckoutUrlResponseDto(
                    url = parcel.readString(),
                )

                override fun newArray(size: Int): Array<MarketIntegrationsGetCheckoutUrlResponseDto?> = arrayOfNulls(size)
            }
    }
}
