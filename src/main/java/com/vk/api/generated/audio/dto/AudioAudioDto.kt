/*
 * Carries one audio track from the API answer and through Parcels. Gson fills the fields by their
 * SerializedName keys. Every field goes through writeValue, including the UserId owner and the
 * nested album, and writeValue stores a type tag before each value. createFromParcel reads the
 * fields back with readValue in the same order and casts each one to its field type.
 */
package com.vk.api.generated.audio.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import com.vk.dto.common.id.UserId

/**
 * A track: its ids, names, length, address and album.
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class AudioAudioDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("owner_id")
    val ownerId: UserId,
    @SerializedName("artist")
    val artist: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("duration")
    val duration: Int? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("access_key")
    val accessKey: String? = null,
    @SerializedName("album")
    val album: AudioAudioAlbumDto? = null,
    @SerializedName("track_code")
    val trackCode: String? = null,
    @SerializedName("is_explicit")
    val isExplicit: Boolean? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Adding, removing or reordering a write here needs the same change in createFromParcel, or
     * later reads land on the wrong slot and their casts fail.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        // writeValue tags a Parcelable as such, so readValue can rebuild UserId and
        // AudioAudioAlbumDto through their CREATORs, found with the loader below.
        parcel.writeValue(ownerId)
        parcel.writeValue(artist)
        parcel.writeValue(title)
        parcel.writeValue(subtitle)
        parcel.writeValue(duration)
        parcel.writeValue(url)
        parcel.writeValue(accessKey)
        parcel.writeValue(album)
        parcel.writeValue(trackCode)
        parcel.writeValue(isExplicit)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioAudioDto> = object : Parcelable.Creator<AudioAudioDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): AudioAudioDto {
                // The casts to Int and UserId are to non-null types, so a null in either of those
                // slots makes createFromParcel throw; the other casts accept null.
                val loader = AudioAudioDto::class.java.classLoader
                return AudioAudioDto(
                    id = parcel.readValue(loader) as Int,
                    ownerId = parcel.readValue(loader) as UserId,
                    artist = parcel.readValue(loader) as String?,
                    title = parcel.readValue(loader) as String?,
                    subtitle = parcel.readValue(loader) as String?,
                    duration = parcel.readValue(loader) as Int?,
                    url = parcel.readValue(loader) as String?,
                    accessKey = parcel.readValue(loader) as String?,
                    album = parcel.readValue(loader) as AudioAudioAlbumDto?,
                    trackCode = parcel.readValue(loader) as String?,
                    isExplicit = parcel.readValue(loader) as Boolean?
                )
            }

            override fun newArray(size: Int): Array<AudioAudioDto?> = arrayOfNulls(size)
        }
    }
}
