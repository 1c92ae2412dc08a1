/*
 * Holds a count and a list of playlist video records and copies them to and from a Parcel: the
 * count first, then the list size, then each record's fields. createFromParcel reads them back in
 * that order, which the named arguments keep because Kotlin evaluates them left to right as
 * written.
 */
package com.vk.api.generated.video.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class VideoGetVideosForPlaylistResponseDto(
    @SerializedName("count")
    public val count: Int,
    @SerializedName("videos")
    public val `videos`: List<VideoPlaylistVideoDto>,
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count is stored separately from videos.size, so the two may differ and both are
        // kept.
        dest.writeInt(count)
        dest.writeInt(videos.size)
        videos.forEach { it.writeToParcel(dest, flags) }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<VideoGetVideosForPlaylistResponseDto> = ParcelCreator()
    }

    public class ParcelCreator : Parcelable.Creator<VideoGetVideosForPlaylistResponseDto> {
        public override fun createFromParcel(parcel: Parcel): VideoGetVideosForPlaylistResponseDto = VideoGetVideosForPlaylistResponseDto(
            count = parcel.readInt(),
            videos = ArrayList<VideoPlaylistVideoDto>((0 until parcel.readInt()).map { VideoPlaylistVideoDto.CREATOR.createFromParcel(parcel) }),
        )

        public override fun newArray(size: Int): Array<VideoGetVideosForPlaylistResponseDto?> = arrayOfNulls(size)
    }
}
