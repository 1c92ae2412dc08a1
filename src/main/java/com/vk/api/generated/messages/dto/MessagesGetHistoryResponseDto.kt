/*
 * Carries a count and a list of messages, filled by Gson from the count and items keys. It is
 * parceled as the count, then the list size, then each message through its own writeToParcel, and
 * createFromParcel reads it back in that same order.
 */
package com.vk.api.generated.messages.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class MessagesGetHistoryResponseDto(
    @SerializedName("count")
    public val count: Int,
    @SerializedName("items")
    public val items: List<MessagesMessageDto>
) : Parcelable {
    public override fun describeContents(): Int {
        return 0
    }

    public override fun writeToParcel(dest: Parcel, flags: Int): Unit {
        dest.writeInt(count)
        // items has no null flag because it is non-null; the size tells the reader how many
        // messages follow, and 0 yields an empty list.
        dest.writeInt(items.size)
        items.forEach { it -> it.writeToParcel(dest, flags) }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MessagesGetHistoryResponseDto> = 
                object : Parcelable.Creator<MessagesGetHistoryResponseDto> {
            public override fun createFromParcel(parcel: Parcel): MessagesGetHistoryResponseDto {
                val count = parcel.readInt()
                val itemsSize = parcel.readInt()
                val items = ArrayList<MessagesMessageDto>(itemsSize).apply {
                    repeat(itemsSize) {
                        // Each message is rebuilt through MessagesMessageDto.CREATOR because it
                        // was written without a class name.
                        add(MessagesMessageDto.CREATOR.createFromParcel(parcel))
                    }
                }
                return MessagesGetHistoryResponseDto(count = count, items = items)
            }

            public override fun newArray(size: Int): Array<MessagesGetHistoryResponseDto?> = arrayOfNulls(size)
        }
    }
}
