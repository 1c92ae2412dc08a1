/*
 * Response to restoring an audio in a collection: a result code, an optional audio id, an optional
 * owner and an optional audio object. The parcel holds the result, a presence flag with the id
 * only when present, then the owner and the audio as Parcelables, each of which can be null.
 */
package com.vk.api.generated.kidsCollection.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.audio.dto.AudioAudioDto
import com.vk.dto.common.id.UserId

/**
 * Ответ на запрос восстановления аудиозаписи в подборке
 */
data class KidsCollectionRestoreAudioResponseDto(
    @SerializedName("result")
    private val result: Int,
    @SerializedName("audio_id")
    private val audioId: Int? = null,
    @SerializedName("owner_id")
    private val ownerId: UserId? = null,
    @SerializedName("audio")
    private val audio: AudioAudioDto? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(result)
        // When the id is null only the flag 0 is written, and an id such as 5 is written as 1 then
        // 5. The reader uses the flag to decide whether to read a second Int.
        if (audioId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(audioId)
        }
        parcel.writeParcelable(ownerId, flags)
        // The audio comes after the owner. Changing this order without changing createFromParcel
        // would make each reader start at the wrong position.
        parcel.writeParcelable(audio, flags)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<KidsCollectionRestoreAudioResponseDto> {
        /**
         * Kotlin evaluates these arguments left to right, so the four reads follow the write
         * order. Both Parcelables load with this class's class loader, and readParcelable returns
         * null wherever a null was written.
         */
        override fun createFromParcel(parcel: Parcel) = KidsCollectionRestoreAudioResponseDto(
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readParcelable<UserId>(KidsCollectionRestoreAudioResponseDto::class.java.classLoader),
            parcel.readParcelable<AudioAudioDto>(KidsCollectionRestoreAudioResponseDto::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<KidsCollectionRestoreAudioResponseDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KidsCollectionRestoreAudioResponseDto> = Creator()
    }
}
