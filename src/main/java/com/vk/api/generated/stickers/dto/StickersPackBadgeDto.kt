package com.vk.api.generated.stickers.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * The badge of a sticker pack. Only its subtype values are read (the badge itself is parsed from JSON by
 * StickerPackBadge), so no field is declared and it parcels as nothing.
 */
class StickersPackBadgeDto : Parcelable {
    /**
     * Badge subtype, as the "subtype" key names it.
     */
    enum class SubtypeDto(val value: String) : Parcelable {
        NEW("new"),
        DISCOUNT("discount");

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SubtypeDto> = object : Parcelable.Creator<SubtypeDto> {
                override fun createFromParcel(parcel: Parcel): SubtypeDto = valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<SubtypeDto?> = arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StickersPackBadgeDto> = object : Parcelable.Creator<StickersPackBadgeDto> {
            override fun createFromParcel(parcel: Parcel): StickersPackBadgeDto = StickersPackBadgeDto()

            override fun newArray(size: Int): Array<StickersPackBadgeDto?> = arrayOfNulls(size)
        }
    }
}
