/*
 * Holds an optional list of overlay ads taken from the JSON key "overlay" and carries it through
 * an Android Parcel. writeToParcel writes a presence flag, then the list size, then each overlay
 * in list order. BannersDtoCreator reads that same sequence back, so the two sides must change
 * together.
 */
package com.vk.api.generated.video.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class VideoVideoAdsBannersDto(
    @SerializedName("overlay")
    val overlay: List<VideoVideoAdsOverlayDto>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        overlay?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { value -> value.writeToParcel(dest, flags) }
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoVideoAdsBannersDto> = BannersDtoCreator()
    }

    class BannersDtoCreator : Parcelable.Creator<VideoVideoAdsBannersDto> {
        override fun createFromParcel(source: Parcel): VideoVideoAdsBannersDto =
            VideoVideoAdsBannersDto(
                overlay = if (source.readInt() == 0) null else MutableList(source.readInt()) {
                    VideoVideoAdsOverlayDto.CREATOR.createFromParcel(source)
                }
            )

        override fun newArray(size: Int): Array<VideoVideoAdsBannersDto?> = arrayOfNulls(size)
    }
}
