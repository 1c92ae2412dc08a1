package com.vk.api.generated.snippets.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The AMP version of a link.
 *
 * @param url - AMP version URL
 * @param views - Visits count of the AMP version
 * @param isFavorite - Whether the page is in favorites
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class SnippetsAmpDto(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("views")
    val views: Int? = null,
    @SerializedName("is_favorite")
    val isFavorite: Boolean? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(url)
        parcel.writeValue(views)
        parcel.writeValue(isFavorite)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SnippetsAmpDto> = object : Parcelable.Creator<SnippetsAmpDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): SnippetsAmpDto {
                val loader = SnippetsAmpDto::class.java.classLoader
                return SnippetsAmpDto(
                    url = parcel.readValue(loader) as String?,
                    views = parcel.readValue(loader) as Int?,
                    isFavorite = parcel.readValue(loader) as Boolean?
                )
            }

            override fun newArray(size: Int): Array<SnippetsAmpDto?> = arrayOfNulls(size)
        }
    }
}
