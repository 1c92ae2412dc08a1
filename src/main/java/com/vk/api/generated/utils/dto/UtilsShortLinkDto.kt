package com.vk.api.generated.utils.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel

/**
 * A short link to a URL.
 *
 * @param shortUrl - Short link
 * @param url - Full URL
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class UtilsShortLinkDto(
    @SerializedName("short_url")
    val shortUrl: String? = null,
    @SerializedName("url")
    val url: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(shortUrl)
        parcel.writeValue(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UtilsShortLinkDto> = object : Parcelable.Creator<UtilsShortLinkDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): UtilsShortLinkDto {
                val loader = UtilsShortLinkDto::class.java.classLoader
                return UtilsShortLinkDto(
                    shortUrl = parcel.readValue(loader) as String?,
                    url = parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<UtilsShortLinkDto?> = arrayOfNulls(size)
        }
    }
}
