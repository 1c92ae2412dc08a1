/*
 * Wraps the list of video message shapes from a lookup by IDs and makes it Parcelable. The parcel
 * holds the list size followed by each shape, written by that shape's own writeToParcel.
 * createFromParcel reverses this by reading the size and calling
 * MessagesVideoMessageShapeResponseItemDto.CREATOR that many times.
 */
package com.vk.api.generated.messages.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MessagesGetVideoMessageShapesByIdsResponseDto(
    @SerializedName("shapes")
    val shapes: List<MessagesVideoMessageShapeResponseItemDto>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // An empty list writes only 0 and reads back as an empty list, never as null.
        writeInt(shapes.size)
        shapes.forEach { it.writeToParcel(this, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessagesGetVideoMessageShapesByIdsResponseDto> =
            object :
                Parcelable.Creator<MessagesGetVideoMessageShapesByIdsResponseDto> {
                override fun createFromParcel(parcel: Parcel): MessagesGetVideoMessageShapesByIdsResponseDto =
                    MessagesGetVideoMessageShapesByIdsResponseDto(
                        shapes = mutableListOf<MessagesVideoMessageShapeResponseItemDto>().apply {
                            repeat(parcel.readInt()) {
                                add(MessagesVideoMessageShapeResponseItemDto.CREATOR.createFromParcel(parcel))
                            }
                        }
                    )

                override fun newArray(size: Int):
                        Array<MessagesGetVideoMessageShapesByIdsResponseDto?> = arrayOfNulls(size)
            }
    }
}
