/*
 * Holds a version number, a required list of video message shapes and an optional list of shape
 * order ints, with Parcel support. Fields are written in declaration order: the version, the
 * shapes size and items, then shapeOrders. shapeOrders is written as a presence flag followed by
 * its size and raw ints. createFromParcel must read these in exactly that order to stay aligned.
 */
package com.vk.api.generated.messages.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MessagesGetVideoMessageShapesResponseDto(
    @SerializedName("version")
    val version: Int,
    @SerializedName("shapes")
    val shapes: List<MessagesVideoMessageShapeResponseItemDto>,
    @SerializedName("shape_orders")
    val shapeOrders: List<Int>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(version)
        writeInt(shapes.size)
        shapes.forEach { it.writeToParcel(this, flags) }
        // Null and empty are kept apart on the wire. Null writes 0, while an empty list writes 1
        // and then 0, so the reader restores an empty list rather than null.
        if(shapeOrders == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(shapeOrders.size)
            shapeOrders.forEach { writeInt(it) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessagesGetVideoMessageShapesResponseDto> =
            object :
                Parcelable.Creator<MessagesGetVideoMessageShapesResponseDto> {
                override fun createFromParcel(parcel: Parcel): MessagesGetVideoMessageShapesResponseDto =
                    MessagesGetVideoMessageShapesResponseDto(
                        version = parcel.readInt(),
                        shapes = mutableListOf<MessagesVideoMessageShapeResponseItemDto>().apply {
                            repeat(parcel.readInt()) {
                                add(MessagesVideoMessageShapeResponseItemDto.CREATOR.createFromParcel(parcel))
                            }
                        },
                        shapeOrders = if (parcel.readInt() == 0) null else mutableListOf<Int>().apply {
                            repeat(parcel.readInt()) {
                                // Each order value is read as a plain int, matching the
                                // writeInt(it) calls in writeToParcel.
                                add(parcel.readInt())
                            }
                        }
                    )

                override fun newArray(size: Int):
                        Array<MessagesGetVideoMessageShapesResponseDto?> = arrayOfNulls(size)
            }
    }
}
