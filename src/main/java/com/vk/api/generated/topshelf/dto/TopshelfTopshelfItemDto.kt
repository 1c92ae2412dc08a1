/*
 * Holds one top-shelf item that Gson fills from the snake_case keys named in @SerializedName;
 * every field is nullable, so a key missing from the JSON leaves its field null. To pass the item
 * between Android components, writeToParcel writes all fifteen fields and CREATOR.createFromParcel
 * reads them back by position, casting each to its declared type. The two lists must stay in the
 * same order: adding, dropping or moving a field in only one of them shifts every later value, so
 * a cast fails or a value lands in the wrong field.
 */
package com.vk.api.generated.topshelf.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An item of the top shelf of a catalog: the video or playlist its target link leads to,
 * with the trailer image shown while it is in focus. Parcels each field with writeValue, in the order declared.
 */
data class TopshelfTopshelfItemDto(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("trailer_image")
    val trailerImage: String? = null,
    @SerializedName("duration")
    val duration: Int? = null,
    @SerializedName("is_playlist")
    val isPlaylist: Boolean? = null,
    @SerializedName("year")
    val year: Int? = null,
    @SerializedName("genres")
    val genres: List<String>? = null,
    @SerializedName("age_rating")
    val ageRating: String? = null,
    @SerializedName("playlist_size")
    val playlistSize: Int? = null,
    @SerializedName("is_subscribed_to_playlist")
    val isSubscribedToPlaylist: Boolean? = null,
    @SerializedName("is_favorite")
    val isFavorite: Boolean? = null,
    @SerializedName("target_link")
    val targetLink: String? = null,
    @SerializedName("track_code")
    val trackCode: String? = null,
    @SerializedName("trailer_track_code")
    val trailerTrackCode: String? = null,
) : Parcelable {
    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * writeValue tags each value with its type, null included, so nullable Int and Boolean fields
     * come back as null rather than 0 or false; an item with only id = 7 set writes 7 followed by
     * fourteen null tags.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(title)
        parcel.writeValue(description)
        parcel.writeValue(trailerImage)
        parcel.writeValue(duration)
        parcel.writeValue(isPlaylist)
        parcel.writeValue(year)
        parcel.writeValue(genres)
        parcel.writeValue(ageRating)
        parcel.writeValue(playlistSize)
        parcel.writeValue(isSubscribedToPlaylist)
        parcel.writeValue(isFavorite)
        parcel.writeValue(targetLink)
        parcel.writeValue(trackCode)
        parcel.writeValue(trailerTrackCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopshelfTopshelfItemDto> = object : Parcelable.Creator<TopshelfTopshelfItemDto> {
            // Covers the List<String>? cast on genres, whose element types are not checked when
            // the list is read back.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): TopshelfTopshelfItemDto {
                // readValue uses this loader to resolve the class of any value it reads; the reads
                // below must follow the write order in writeToParcel exactly.
                val loader = TopshelfTopshelfItemDto::class.java.classLoader
                return TopshelfTopshelfItemDto(
                    id = parcel.readValue(loader) as Int?,
                    title = parcel.readValue(loader) as String?,
                    description = parcel.readValue(loader) as String?,
                    trailerImage = parcel.readValue(loader) as String?,
                    duration = parcel.readValue(loader) as Int?,
                    isPlaylist = parcel.readValue(loader) as Boolean?,
                    year = parcel.readValue(loader) as Int?,
                    genres = parcel.readValue(loader) as List<String>?,
                    ageRating = parcel.readValue(loader) as String?,
                    playlistSize = parcel.readValue(loader) as Int?,
                    isSubscribedToPlaylist = parcel.readValue(loader) as Boolean?,
                    isFavorite = parcel.readValue(loader) as Boolean?,
                    targetLink = parcel.readValue(loader) as String?,
                    trackCode = parcel.readValue(loader) as String?,
                    trailerTrackCode = parcel.readValue(loader) as String?,
                )
            }

            override fun newArray(size: Int): Array<TopshelfTopshelfItemDto?> = arrayOfNulls(size)
        }
    }
}
