package com.vk.api.generated.prirozo.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A prirozo avatar a link leads to.
 *
 * @param buttonColor - Color of the button
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class PrirozoAvatarLinkItemDto(
    @SerializedName("button_color")
    val buttonColor: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(buttonColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrirozoAvatarLinkItemDto> = object : Parcelable.Creator<PrirozoAvatarLinkItemDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): PrirozoAvatarLinkItemDto {
                val loader = PrirozoAvatarLinkItemDto::class.java.classLoader
                return PrirozoAvatarLinkItemDto(
                    buttonColor = parcel.readValue(loader) as String
                )
            }

            override fun newArray(size: Int): Array<PrirozoAvatarLinkItemDto?> = arrayOfNulls(size)
        }
    }
}
