/*
 * Groups moderation log links, a category and a list of log items from a JSON response and parcels
 * them for Android. Each nested object writes and reads itself through its own writeToParcel and
 * CREATOR. No presence flags are written because all three properties are non-null.
 * createFromParcel reads in exactly the order writeToParcel writes: links, category, item count,
 * items.
 */
package com.vk.api.generated.video.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class VideoGetModerationLogResponseDto(
    @SerializedName("moder_links")
    private val moderLinks: VideoModerLogLinksDto,
    @SerializedName("category")
    private val category: VideoModerLogCategoryDto,
    @SerializedName("items")
    private val items: List<VideoModerLogItemDto>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        moderLinks.writeToParcel(dest, flags)
        category.writeToParcel(dest, flags)
        // The receiving side reads this count first, to size the ArrayList and to know how many
        // items to read; an empty list writes just 0 and nothing after it.
        dest.writeInt(items.size)
        for (item in items) {
            item.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoGetModerationLogResponseDto> = object : Parcelable.Creator<VideoGetModerationLogResponseDto> {
            override fun createFromParcel(parcel: Parcel): VideoGetModerationLogResponseDto = VideoGetModerationLogResponseDto(
                moderLinks = VideoModerLogLinksDto.CREATOR.createFromParcel(parcel),
                category = VideoModerLogCategoryDto.CREATOR.createFromParcel(parcel),
                items = parcel.readInt().let { size ->
                    ArrayList<VideoModerLogItemDto>(size).also { list ->
                        repeat(size) { list.add(VideoModerLogItemDto.CREATOR.createFromParcel(parcel)) }
                    }
                }
            )

            override fun newArray(size: Int): Array<VideoGetModerationLogResponseDto?> = arrayOfNulls(size)
        }
    }
}
