/*
 * Holds the chapter list and an optional list of integers named history for an interactive video,
 * filled from JSON through the Gson field names and passed between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must handle fields in the same order: the
 * chapter count, then each chapter's own parcel data, then a presence flag for history, then its
 * count and values. Parcel has no field names, so a change on one side needs the matching change
 * on the other, or later reads pick up the wrong values.
 */
package com.vk.api.generated.video.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class VideoGetInteractiveVideoInfoResponseDto(
    /**
     * Информация о главах видео
     */
    @SerializedName("chapters")
    val chapters: List<VideoInteractiveVideoChapterInfoDto>,
    @SerializedName("history")
    val history: List<Int>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(chapters.size)
        for (item in chapters) {
            item.writeToParcel(dest, flags)
        }
        // A flag of 1 comes before the list and a lone 0 stands for null, so an empty history
        // writes 1 then 0 and reads back as an empty list, not as null.
        history?.let { list ->
            dest.writeInt(1)
            dest.writeInt(list.size)
            for (value in list) {
                dest.writeInt(value)
            }
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoGetInteractiveVideoInfoResponseDto> = object : Parcelable.Creator<VideoGetInteractiveVideoInfoResponseDto> {
            override fun createFromParcel(parcel: Parcel): VideoGetInteractiveVideoInfoResponseDto = VideoGetInteractiveVideoInfoResponseDto(
                chapters = parcel.readInt().let { size ->
                    ArrayList<VideoInteractiveVideoChapterInfoDto>(size).also { list ->
                        repeat(size) { list.add(VideoInteractiveVideoChapterInfoDto.CREATOR.createFromParcel(parcel)) }
                    }
                },
                history = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt().let { size ->
                        ArrayList<Int>(size).also { list ->
                            repeat(size) { list.add(parcel.readInt()) }
                        }
                    }
                }
            )

            override fun newArray(size: Int): Array<VideoGetInteractiveVideoInfoResponseDto?> = arrayOfNulls(size)
        }
    }
}
