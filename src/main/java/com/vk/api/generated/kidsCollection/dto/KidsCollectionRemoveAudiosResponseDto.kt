/*
 * Response to removing audios from a collection, holding the removed ids as strings and moving
 * them through a Parcel as one string list.
 */
package com.vk.api.generated.kidsCollection.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * Ответ на запрос удаления аудиозаписей из подборки
 */
data class KidsCollectionRemoveAudiosResponseDto(
    @SerializedName("audio_ids")
    private val audioIds: List<String>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(audioIds)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<KidsCollectionRemoveAudiosResponseDto> {
        /**
         * createStringArrayList gives null only where a null list was written, which never happens
         * for this non-null field. Reaching error therefore means the parcel did not come from
         * this writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = KidsCollectionRemoveAudiosResponseDto(
            parcel.createStringArrayList() ?: error("Unable to read array from parcel")
        )

        override fun newArray(size: Int): Array<KidsCollectionRemoveAudiosResponseDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KidsCollectionRemoveAudiosResponseDto> = Creator()
    }
}
