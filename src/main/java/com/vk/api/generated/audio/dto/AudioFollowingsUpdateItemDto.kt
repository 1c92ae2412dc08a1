package com.vk.api.generated.audio.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * An item of an API answer that the app carries but does not read: no field of it is used, so
 * none is declared and its JSON content is skipped. Parcels as nothing.
 */
class AudioFollowingsUpdateItemDto : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioFollowingsUpdateItemDto> = object : Parcelable.Creator<AudioFollowingsUpdateItemDto> {
            override fun createFromParcel(parcel: Parcel): AudioFollowingsUpdateItemDto = AudioFollowingsUpdateItemDto()

            override fun newArray(size: Int): Array<AudioFollowingsUpdateItemDto?> = arrayOfNulls(size)
        }
    }
}
