package com.vk.api.generated.stickers.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The character a sticker shows.
 *
 * @param characterId - Character ID
 *
 * Parcels the one field with writeString; createFromParcel reads it back.
 */
data class StickersStickerPrirozoDto(
    @SerializedName("character_id")
    val characterId: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(characterId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StickersStickerPrirozoDto> = object : Parcelable.Creator<StickersStickerPrirozoDto> {
            override fun createFromParcel(parcel: Parcel): StickersStickerPrirozoDto = StickersStickerPrirozoDto(parcel.readString())

            override fun newArray(size: Int): Array<StickersStickerPrirozoDto?> = arrayOfNulls(size)
        }
    }
}
