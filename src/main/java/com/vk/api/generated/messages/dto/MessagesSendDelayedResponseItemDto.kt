/*
 * Describes one item of a delayed-send response: the delayed message's cmid, plus an optional new
 * cmid and an optional error, mapped from JSON by Gson. The parcel order is delayedCmid, then a
 * 0/1 flag followed by the long newCmid, then a 0/1 flag followed by the error written inline.
 * createFromParcel must read in that same sequence.
 */
package com.vk.api.generated.messages.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.base.dto.BaseMessageErrorDto
import com.google.gson.annotations.SerializedName

data class MessagesSendDelayedResponseItemDto(
    @SerializedName("delayed_cmid")
    val delayedCmid: Long,
    @SerializedName("new_cmid")
    val newCmid: Long? = null,
    @SerializedName("error")
    val error: BaseMessageErrorDto? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(delayedCmid)
        // With newCmid 42 and no error, the writer emits delayedCmid, then 1, 42L, then 0. The
        // reader skips the long read whenever a flag is 0.
        if (newCmid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(newCmid)
        }
        if (error == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            error.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessagesSendDelayedResponseItemDto> = object :
                Parcelable.Creator<MessagesSendDelayedResponseItemDto> {
            override fun createFromParcel(parcel: Parcel): MessagesSendDelayedResponseItemDto = MessagesSendDelayedResponseItemDto(
            delayedCmid = parcel.readLong(),
            newCmid = if (parcel.readInt() == 0) null else parcel.readLong(),
            error = if (parcel.readInt() == 0) null else BaseMessageErrorDto.CREATOR.createFromParcel(parcel)
        )

            override fun newArray(size: Int): Array<MessagesSendDelayedResponseItemDto?> = arrayOfNulls(size)
        }
    }
}
