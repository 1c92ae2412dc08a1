/*
 * Holds a conversation count and the list of conversations, and copies both through an Android
 * Parcel in a fixed order: count, list size, then each conversation's own parcel form.
 */
package com.vk.api.generated.messages.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class MessagesGetConversationsByCallResponseDto(
    @SerializedName("count")
    private val count: Int,
    @SerializedName("items")
    private val items: List<MessagesConversationDto>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessagesGetConversationsByCallResponseDto> = object : Parcelable.Creator<MessagesGetConversationsByCallResponseDto> {
            // Named arguments are evaluated left to right, so count is read before the list size,
            // which matches the write order. A size of 0 gives an empty list.
            override fun createFromParcel(parcel: Parcel): MessagesGetConversationsByCallResponseDto = MessagesGetConversationsByCallResponseDto(count = parcel.readInt(), items = List(parcel.readInt()) { MessagesConversationDto.CREATOR.createFromParcel(parcel) })
            override fun newArray(size: Int): Array<MessagesGetConversationsByCallResponseDto?> = arrayOfNulls(size)
        }
    }
}
