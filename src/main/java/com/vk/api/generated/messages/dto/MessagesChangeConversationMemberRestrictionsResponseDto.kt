/*
 * Holds the member ids returned under failed_member_ids and makes that list Parcelable. The parcel
 * layout is a count followed by that many ints. createFromParcel reads the count first and then
 * exactly that many values, so both sides must keep this order.
 */
package com.vk.api.generated.messages.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class MessagesChangeConversationMemberRestrictionsResponseDto(
    @SerializedName("failed_member_ids")
    public val failedMemberIds: List<Int>,
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(parcel: Parcel, flags: Int) {
        // An empty list writes only 0, which reads back as an empty list.
        parcel.writeInt(failedMemberIds.size)
        failedMemberIds.forEach {
            parcel.writeInt(it)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR:
                Parcelable.Creator<MessagesChangeConversationMemberRestrictionsResponseDto> = object :
            Parcelable.Creator<MessagesChangeConversationMemberRestrictionsResponseDto> {
            public override
                    fun createFromParcel(parcel: Parcel): MessagesChangeConversationMemberRestrictionsResponseDto =
                MessagesChangeConversationMemberRestrictionsResponseDto(
                    failedMemberIds = parcel.readInt().let { size ->
                        buildList(size) {
                            repeat(size) {
                                add(parcel.readInt())
                            }
                        }
                    },
                )

            public override
                    fun newArray(size: Int): Array<MessagesChangeConversationMemberRestrictionsResponseDto?> =
                arrayOfNulls(size)
        }
    }
}
