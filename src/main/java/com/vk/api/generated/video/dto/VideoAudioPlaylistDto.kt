/*
 * Holds an audio playlist attached to video content, with Gson keys for JSON and Parcelable
 * support for passing it between Android components. writeToParcel writes the fields in a fixed
 * order, and CREATOR.createFromParcel reads them back in that same order, so the two must always
 * change together. The nullable photo and shouldShowOnboarding fields are written with explicit
 * null markers, and the required fields are asserted non-null when read.
 */
package com.vk.api.generated.video.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.audio.dto.AudioPhotoDto
import com.vk.dto.common.id.UserId

data class VideoAudioPlaylistDto(
    /**
     * Playlist ID
     */
    @SerializedName("id")
    val id: Int,
    /**
     * Playlist owner ID
     */
    @SerializedName("owner_id")
    val ownerId: UserId,
    /**
     * Playlist title
     */
    @SerializedName("title")
    val title: String,
    /**
     * Playlist description
     */
    @SerializedName("description")
    val description: String,
    /**
     * Playlist audios count
     */
    @SerializedName("count")
    val count: Int,
    /**
     * Playlist URL
     */
    @SerializedName("url")
    val url: String,
    /**
     * Playlist image set
     */
    @SerializedName("photo")
    val photo: AudioPhotoDto? = null,
    /**
     * True, if onboarding should be shown
     */
    @SerializedName("should_show_onboarding")
    val shouldShowOnboarding: Boolean? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The order here is the parcel format: id, ownerId, title, description, count, url, photo,
     * then the onboarding flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeParcelable(ownerId, flags)
        writeString(title)
        writeString(description)
        writeInt(count)
        writeString(url)
        writeParcelable(photo, flags)
        // A nullable Boolean takes one or two ints: null writes 0, true writes 1 then 1, and false
        // writes 1 then 0.
        shouldShowOnboarding?.let {
            writeInt(1)
            writeInt(if (it) 1 else 0)
        } ?: writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoAudioPlaylistDto> {
            // The !! on ownerId, title, description and url throws NullPointerException if the
            // parcel holds null at any of those positions.
            override fun createFromParcel(parcel: Parcel): VideoAudioPlaylistDto = VideoAudioPlaylistDto(
                id = parcel.readInt(),
                ownerId = parcel.readParcelable(VideoAudioPlaylistDto::class.java.classLoader)!!,
                title = parcel.readString()!!,
                description = parcel.readString()!!,
                count = parcel.readInt(),
                url = parcel.readString()!!,
                photo = parcel.readParcelable(VideoAudioPlaylistDto::class.java.classLoader),
                shouldShowOnboarding = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            )

            override fun newArray(size: Int): Array<VideoAudioPlaylistDto?> = arrayOfNulls(size)
        }
    }
}
