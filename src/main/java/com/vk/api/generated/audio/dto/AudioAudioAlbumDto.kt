/*
 * Carries an audio's album from the API answer and through Parcels. Gson fills it from JSON keys,
 * and writeToParcel and CREATOR must keep the same field order. id and ownerId are required: id is
 * written as a bare int and ownerId as a Parcelable.
 */
package com.vk.api.generated.audio.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId

/**
 * The album an audio belongs to: its id, owner, access key, title and cover.
 *
 * Parcels each field in the order declared; createFromParcel reads them back in the same order,
 * nulls included.
 */
data class AudioAudioAlbumDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("owner_id")
    val ownerId: UserId,
    @SerializedName("access_key")
    val accessKey: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("thumb")
    val thumb: AudioPhotoDto? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeInt stores no null tag, which suits the non-null id; the reader must use readInt at
        // this same slot.
        parcel.writeInt(id)
        parcel.writeParcelable(ownerId, flags)
        parcel.writeValue(accessKey)
        parcel.writeValue(title)
        parcel.writeParcelable(thumb, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioAudioAlbumDto> = object : Parcelable.Creator<AudioAudioAlbumDto> {
            override fun createFromParcel(parcel: Parcel): AudioAudioAlbumDto {
                val loader = AudioAudioAlbumDto::class.java.classLoader
                // readParcelable returns null when a null was written, so the !! on ownerId throws
                // NullPointerException in that case, while thumb may come back null.
                return AudioAudioAlbumDto(
                    id = parcel.readInt(),
                    ownerId = parcel.readParcelable(loader)!!,
                    accessKey = parcel.readValue(loader) as String?,
                    title = parcel.readValue(loader) as String?,
                    thumb = parcel.readParcelable(loader)
                )
            }

            override fun newArray(size: Int): Array<AudioAudioAlbumDto?> = arrayOfNulls(size)
        }
    }
}
