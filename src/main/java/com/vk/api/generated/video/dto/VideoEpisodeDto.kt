package com.vk.api.generated.video.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel

/**
 * An episode mark inside a video.
 *
 * @param time - Start of the episode, in seconds
 * @param text - Episode title
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class VideoEpisodeDto(
    @SerializedName("time")
    val time: Int? = null,
    @SerializedName("text")
    val text: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(time)
        parcel.writeValue(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoEpisodeDto> = object : Parcelable.Creator<VideoEpisodeDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): VideoEpisodeDto {
                val loader = VideoEpisodeDto::class.java.classLoader
                return VideoEpisodeDto(
                    time = parcel.readValue(loader) as Int?,
                    text = parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<VideoEpisodeDto?> = arrayOfNulls(size)
        }
    }
}
