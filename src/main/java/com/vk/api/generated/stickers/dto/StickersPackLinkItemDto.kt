package com.vk.api.generated.stickers.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A stickers pack a link leads to.
 *
 * @param isAnimated - Whether the pack is animated
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class StickersPackLinkItemDto(
    @SerializedName("is_animated")
    val isAnimated: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(isAnimated)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StickersPackLinkItemDto> = object : Parcelable.Creator<StickersPackLinkItemDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): StickersPackLinkItemDto {
                val loader = StickersPackLinkItemDto::class.java.classLoader
                return StickersPackLinkItemDto(
                    isAnimated = parcel.readValue(loader) as Boolean
                )
            }

            override fun newArray(size: Int): Array<StickersPackLinkItemDto?> = arrayOfNulls(size)
        }
    }
}
