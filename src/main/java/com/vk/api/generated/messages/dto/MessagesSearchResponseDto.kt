/*
 * Holds a plain message search result, a server count plus a message list mapped from JSON by
 * Gson, and passes it through Android parcels. writeToParcel writes the count, the list size and
 * each message inline. createFromParcel reads them back in the same order and rebuilds each
 * message with the message CREATOR.
 */
package com.vk.api.generated.messages.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MessagesSearchResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<MessagesMessageDto>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(count)
        // An empty list writes only 0, and the reader then adds no messages.
        parcel.writeInt(items.size)
        items.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessagesSearchResponseDto> = object :
                Parcelable.Creator<MessagesSearchResponseDto> {
            override fun createFromParcel(parcel: Parcel): MessagesSearchResponseDto = MessagesSearchResponseDto(
            count = parcel.readInt(),
            items = parcel.readInt().let { size ->
                buildList(size) {
                    repeat(size) {
                        add(MessagesMessageDto.CREATOR.createFromParcel(parcel))
                    }
                }
            }
        )

            override fun newArray(size: Int): Array<MessagesSearchResponseDto?> = arrayOfNulls(size)
        }
    }
}
