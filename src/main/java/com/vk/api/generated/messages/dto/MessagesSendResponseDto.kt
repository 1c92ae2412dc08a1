/*
 * Carries a send-message result, a required cmid and an optional message_id, between Gson-parsed
 * JSON and Android parcels. It writes cmid, then a presence flag followed by the id, and reads
 * them back in that order.
 */
package com.vk.api.generated.messages.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MessagesSendResponseDto(
    @SerializedName("cmid")
    val cmid: Int,
    @SerializedName("message_id")
    val messageId: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cmid)
        // The let block returns Unit, which is never null, so the elvis branch writes 0 only when
        // messageId is null. For example, messageId 7 writes 1 then 7.
        messageId?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessagesSendResponseDto> = object :
                Parcelable.Creator<MessagesSendResponseDto> {
            override fun createFromParcel(parcel: Parcel): MessagesSendResponseDto = MessagesSendResponseDto(
            cmid = parcel.readInt(),
            messageId = if (parcel.readInt() == 0) null else parcel.readInt()
        )

            override fun newArray(size: Int): Array<MessagesSendResponseDto?> = arrayOfNulls(size)
        }
    }
}
