package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Rating of a link.
 *
 * @param stars - Rating stars
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class BaseLinkRatingDto(
    @SerializedName("stars")
    val stars: Float? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(stars)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseLinkRatingDto> = object : Parcelable.Creator<BaseLinkRatingDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): BaseLinkRatingDto {
                val loader = BaseLinkRatingDto::class.java.classLoader
                return BaseLinkRatingDto(
                    stars = parcel.readValue(loader) as Float?
                )
            }

            override fun newArray(size: Int): Array<BaseLinkRatingDto?> = arrayOfNulls(size)
        }
    }
}
