package com.vk.api.generated.audio.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import com.vk.dto.common.id.UserId

/**
 * A link to another playlist: the playlist this one copies or follows.
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class AudioPlaylistOriginalFollowedDto(
    @SerializedName("owner_id")
    val ownerId: UserId,
    @SerializedName("playlist_id")
    val playlistId: Int,
    @SerializedName("access_key")
    val accessKey: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(ownerId)
        parcel.writeValue(playlistId)
        parcel.writeValue(accessKey)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioPlaylistOriginalFollowedDto> = object : Parcelable.Creator<AudioPlaylistOriginalFollowedDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): AudioPlaylistOriginalFollowedDto {
                val loader = AudioPlaylistOriginalFollowedDto::class.java.classLoader
                return AudioPlaylistOriginalFollowedDto(
                    ownerId = parcel.readValue(loader) as UserId,
                    playlistId = parcel.readValue(loader) as Int,
                    accessKey = parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<AudioPlaylistOriginalFollowedDto?> = arrayOfNulls(size)
        }
    }
}
