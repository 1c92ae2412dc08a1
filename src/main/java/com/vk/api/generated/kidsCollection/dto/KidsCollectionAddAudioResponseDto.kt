/*
 * Result of adding an audio to a collection: a result code plus an optional audio id and owner id.
 * In the parcel these appear as the result Int, a presence flag, the id only when present, then
 * the owner as a nullable Parcelable.
 */
package com.vk.api.generated.kidsCollection.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId

/**
 * Ответ на запрос добавления аудио в подборку
 */
data class KidsCollectionAddAudioResponseDto(
    @SerializedName("result")
    private val result: Int,
    @SerializedName("audio_id")
    private val audioId: Int? = null,
    @SerializedName("owner_id")
    private val ownerId: UserId? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(result)
        // A null id writes only the flag 0, while an id such as 42 writes 1 then 42, so the reader
        // must check the flag before reading an id.
        if (audioId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(audioId)
        }
        parcel.writeParcelable(ownerId, flags)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<KidsCollectionAddAudioResponseDto> {
        /**
         * Kotlin evaluates these arguments left to right, so the reads consume the parcel in the
         * order writeToParcel wrote it.
         */
        override fun createFromParcel(parcel: Parcel) = KidsCollectionAddAudioResponseDto(
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readParcelable<UserId>(KidsCollectionAddAudioResponseDto::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<KidsCollectionAddAudioResponseDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KidsCollectionAddAudioResponseDto> = Creator()
    }
}
