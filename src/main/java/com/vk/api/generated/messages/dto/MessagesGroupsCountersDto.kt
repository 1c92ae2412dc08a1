/*
 * Pairs a group id with its count of unread dialogs, both optional, and parcels them. groupId
 * relies on writeParcelable and readParcelable to encode null. unreadDialogs uses an explicit int
 * flag: 0 for null, otherwise 1 followed by the value.
 */
package com.vk.api.generated.messages.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId
import com.google.gson.annotations.SerializedName

data class MessagesGroupsCountersDto(
    @SerializedName("group_id")
    val groupId: UserId? = null,
    @SerializedName("unread_dialogs")
    val unreadDialogs: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(groupId, flags)
        // Example: unreadDialogs = 5 writes 1 then 5, and the reader sees flag 1 and reads 5. Flag
        // 0 yields null without a second read.
        if(unreadDialogs == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(unreadDialogs)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessagesGroupsCountersDto> = object :
            Parcelable.Creator<MessagesGroupsCountersDto> {
            override fun createFromParcel(parcel: Parcel): MessagesGroupsCountersDto =
                MessagesGroupsCountersDto(
                    groupId = parcel.readParcelable(MessagesGroupsCountersDto::class.java.classLoader),
                    unreadDialogs = if (parcel.readInt() == 0) null else parcel.readInt()
                )

            override fun newArray(size: Int): Array<MessagesGroupsCountersDto?> =
                arrayOfNulls(size)
        }
    }
}
