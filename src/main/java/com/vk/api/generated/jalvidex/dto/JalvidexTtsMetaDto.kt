package com.vk.api.generated.jalvidex.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.audio.dto.AudioAudioAlbumDto
import com.vk.dto.common.id.UserId

/**
 * The track that reads an article aloud: its owner, title, duration in seconds, the length of the
 * text it reads and the album it is filed in.
 *
 * Parcels each field in the order declared; createFromParcel reads them back in the same order,
 * nulls included.
 */
data class JalvidexTtsMetaDto(
    @SerializedName("owner_id")
    val ownerId: UserId,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("duration")
    val duration: Int? = null,
    @SerializedName("length_of_clear_text")
    val lengthOfClearText: Int? = null,
    @SerializedName("album")
    val album: AudioAudioAlbumDto? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(ownerId, flags)
        parcel.writeValue(title)
        parcel.writeValue(duration)
        parcel.writeValue(lengthOfClearText)
        parcel.writeParcelable(album, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JalvidexTtsMetaDto> = object : Parcelable.Creator<JalvidexTtsMetaDto> {
            override fun createFromParcel(parcel: Parcel): JalvidexTtsMetaDto {
                val loader = JalvidexTtsMetaDto::class.java.classLoader
                return JalvidexTtsMetaDto(
                    ownerId = parcel.readParcelable(loader)!!,
                    title = parcel.readValue(loader) as String?,
                    duration = parcel.readValue(loader) as Int?,
                    lengthOfClearText = parcel.readValue(loader) as Int?,
                    album = parcel.readParcelable(loader)
                )
            }

            override fun newArray(size: Int): Array<JalvidexTtsMetaDto?> = arrayOfNulls(size)
        }
    }
}
