package com.vk.api.generated.video.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel

/**
 * Playback files of a video.
 *
 * @param mp4p144 - URL of the 144p mp4 file
 * @param mp4p240 - URL of the 240p mp4 file
 * @param mp4p360 - URL of the 360p mp4 file
 * @param mp4p480 - URL of the 480p mp4 file
 * @param mp4p720 - URL of the 720p mp4 file
 * @param mp4p1080 - URL of the 1080p mp4 file
 * @param mp4p1440 - URL of the 1440p mp4 file
 * @param mp4p2160 - URL of the 2160p mp4 file
 * @param hls - URL of the HLS manifest
 * @param dashUni - URL of the DASH manifest with joined streams
 * @param dashSep - URL of the DASH manifest with separate streams
 * @param external - URL of an external video
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class VideoVideoFilesDto(
    @SerializedName("mp4_144")
    val mp4p144: String? = null,
    @SerializedName("mp4_240")
    val mp4p240: String? = null,
    @SerializedName("mp4_360")
    val mp4p360: String? = null,
    @SerializedName("mp4_480")
    val mp4p480: String? = null,
    @SerializedName("mp4_720")
    val mp4p720: String? = null,
    @SerializedName("mp4_1080")
    val mp4p1080: String? = null,
    @SerializedName("mp4_1440")
    val mp4p1440: String? = null,
    @SerializedName("mp4_2160")
    val mp4p2160: String? = null,
    @SerializedName("hls")
    val hls: String? = null,
    @SerializedName("dash_uni")
    val dashUni: String? = null,
    @SerializedName("dash_sep")
    val dashSep: String? = null,
    @SerializedName("external")
    val external: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(mp4p144)
        parcel.writeValue(mp4p240)
        parcel.writeValue(mp4p360)
        parcel.writeValue(mp4p480)
        parcel.writeValue(mp4p720)
        parcel.writeValue(mp4p1080)
        parcel.writeValue(mp4p1440)
        parcel.writeValue(mp4p2160)
        parcel.writeValue(hls)
        parcel.writeValue(dashUni)
        parcel.writeValue(dashSep)
        parcel.writeValue(external)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoVideoFilesDto> = object : Parcelable.Creator<VideoVideoFilesDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): VideoVideoFilesDto {
                val loader = VideoVideoFilesDto::class.java.classLoader
                return VideoVideoFilesDto(
                    mp4p144 = parcel.readValue(loader) as String?,
                    mp4p240 = parcel.readValue(loader) as String?,
                    mp4p360 = parcel.readValue(loader) as String?,
                    mp4p480 = parcel.readValue(loader) as String?,
                    mp4p720 = parcel.readValue(loader) as String?,
                    mp4p1080 = parcel.readValue(loader) as String?,
                    mp4p1440 = parcel.readValue(loader) as String?,
                    mp4p2160 = parcel.readValue(loader) as String?,
                    hls = parcel.readValue(loader) as String?,
                    dashUni = parcel.readValue(loader) as String?,
                    dashSep = parcel.readValue(loader) as String?,
                    external = parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<VideoVideoFilesDto?> = arrayOfNulls(size)
        }
    }
}
