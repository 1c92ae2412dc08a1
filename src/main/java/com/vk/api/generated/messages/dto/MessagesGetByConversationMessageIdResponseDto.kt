/*
 * Carries a list of messages and its count, filled by Gson from JSON and moved through Android
 * Parcels. writeToParcel writes count, the number of items and then each item's payload.
 * CREATOR.createFromParcel reads these back in the same order and rebuilds each item through
 * MessagesMessageDto.CREATOR.
 */
package com.vk.api.generated.messages.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class MessagesGetByConversationMessageIdResponseDto(

    @SerializedName("count")
    val count: Int,

    @SerializedName("items")
    val items: List<MessagesMessageDto>,

) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        dest.writeInt(items.size)
        // Each item writes its own fields directly, with no class name in front.
        items.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessagesGetByConversationMessageIdResponseDto> = object :
            Parcelable.Creator<MessagesGetByConversationMessageIdResponseDto> {

            override fun createFromParcel(parcel: Parcel): MessagesGetByConversationMessageIdResponseDto {
                return MessagesGetByConversationMessageIdResponseDto(
                    count = parcel.readInt(),
                    items = List(parcel.readInt()) { MessagesMessageDto.CREATOR.createFromParcel(parcel) },
                )
            }

            override fun newArray(size: Int): Array<MessagesGetByConversationMessageIdResponseDto?> = arrayOfNulls(
                size
            )
        }
    }
}
