/*
 * Holds the result of setting a chat photo, an optional message id and an optional chat mapped
 * from JSON by Gson, and parcels it. Each field is written as a 0/1 flag, followed by its value
 * only when present; the chat is written inline through its own writeToParcel. createFromParcel
 * reads the flags and values in the same order.
 */
package com.vk.api.generated.messages.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MessagesSetChatPhotoResponseDto(
    @SerializedName("message_id")
    val messageId: Int? = null,
    @SerializedName("chat")
    val chat: MessagesChatDto? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // When both fields are null the writer emits just 0, 0; message id 12 with no chat writes
        // 1, 12, 0.
        if (messageId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(messageId)
        }
        if (chat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            chat.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessagesSetChatPhotoResponseDto> = object :
                Parcelable.Creator<MessagesSetChatPhotoResponseDto> {
            override fun createFromParcel(parcel: Parcel): MessagesSetChatPhotoResponseDto = MessagesSetChatPhotoResponseDto(
            messageId = if (parcel.readInt() == 0) null else parcel.readInt(),
            chat = if (parcel.readInt() == 0) null else MessagesChatDto.CREATOR.createFromParcel(parcel)
        )

            override fun newArray(size: Int): Array<MessagesSetChatPhotoResponseDto?> = arrayOfNulls(size)
        }
    }
}
