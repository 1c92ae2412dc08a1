/*
 * Maps a service-message send result from JSON through Gson: a required cmid and an optional
 * message_id. The same fields are moved through Android parcels, with cmid first and then a 0/1
 * flag that guards the id; the reader follows that order.
 */
package com.vk.api.generated.messages.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MessagesSendServiceResponseDto(
    @SerializedName("cmid")
    val cmid: Int,
    @SerializedName("message_id")
    val messageId: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cmid)
        // Because let yields Unit rather than null, the run block executes only for a null
        // messageId and writes a lone 0; an id of 3 writes 1, 3.
        messageId?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessagesSendServiceResponseDto> = object :
                Parcelable.Creator<MessagesSendServiceResponseDto> {
            override fun createFromParcel(parcel: Parcel): MessagesSendServiceResponseDto = MessagesSendServiceResponseDto(
            cmid = parcel.readInt(),
            messageId = if (parcel.readInt() == 0) null else parcel.readInt()
        )

            override fun newArray(size: Int): Array<MessagesSendServiceResponseDto?> = arrayOfNulls(size)
        }
    }
}
