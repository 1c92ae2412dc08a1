/*
 * Holds the list of conversation styles from the response and copies it through an Android Parcel.
 * writeToParcel writes the item count and then each style's own parcel form, and CREATOR reads
 * them back in that same order.
 */
package com.vk.api.generated.messages.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class MessagesGetConversationStylesResponseDto(
    @SerializedName("items")
    private val items: List<MessagesConversationStyleDto>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessagesGetConversationStylesResponseDto> = object : Parcelable.Creator<MessagesGetConversationStylesResponseDto> {
            // Reads the count first, then calls the style creator that many times, so a count of 0
            // gives an empty list.
            override fun createFromParcel(parcel: Parcel): MessagesGetConversationStylesResponseDto = MessagesGetConversationStylesResponseDto(items = List(parcel.readInt()) { MessagesConversationStyleDto.CREATOR.createFromParcel(parcel) })
            override fun newArray(size: Int): Array<MessagesGetConversationStylesResponseDto?> = arrayOfNulls(size)
        }
    }
}
