/*
 * Wraps a list of messages with its count so Gson can fill it from JSON and Android can send it
 * through a Parcel. writeToParcel emits count, the size of items and each item's payload.
 * CREATOR.createFromParcel consumes them in the same sequence, decoding each item with
 * MessagesMessageDto.CREATOR.
 */
package com.vk.api.generated.messages.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class MessagesGetByIdResponseDto(

    @SerializedName("count")
    val count: Int,

    @SerializedName("items")
    val items: List<MessagesMessageDto>,

) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // count is written apart from items.size and is not checked against it.
        dest.writeInt(count)
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessagesGetByIdResponseDto> = object :
            Parcelable.Creator<MessagesGetByIdResponseDto> {

            override fun createFromParcel(parcel: Parcel): MessagesGetByIdResponseDto {
                return MessagesGetByIdResponseDto(
                    count = parcel.readInt(),
                    items = List(parcel.readInt()) { MessagesMessageDto.CREATOR.createFromParcel(parcel) },
                )
            }

            override fun newArray(size: Int): Array<MessagesGetByIdResponseDto?> = arrayOfNulls(
                size
            )
        }
    }
}
