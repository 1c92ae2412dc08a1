/*
 * Carries the list of available comment orders and the one currently chosen. Both are parceled by
 * calling each element's own writeToParcel and CREATOR directly rather than writeParcelable, so no
 * class name or null marker is stored for each element.
 */
package com.vk.api.generated.video.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class VideoCommentOrdersDto(
    @SerializedName("items")
    val items: List<VideoCommentOrderDto>,
    @SerializedName("current_order")
    val currentOrder: VideoCommentSortingDto,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The size prefix tells createFromParcel how many elements to read, and an empty list
        // writes only 0.
        writeInt(items.size)
        for (tmpItems in items) {
            tmpItems.writeToParcel(dest, flags)
        }
        currentOrder.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoCommentOrdersDto> {
            // Reads items before currentOrder, matching the order in which writeToParcel wrote
            // them.
            override fun createFromParcel(parcel: Parcel): VideoCommentOrdersDto = VideoCommentOrdersDto(
                items = parcel.readInt().let { size ->
                    buildList<VideoCommentOrderDto>(size) {
                        repeat(size) {
                            add(VideoCommentOrderDto.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                currentOrder = VideoCommentSortingDto.CREATOR.createFromParcel(parcel),
            )

            override fun newArray(size: Int): Array<VideoCommentOrdersDto?> = arrayOfNulls(size)
        }
    }
}
