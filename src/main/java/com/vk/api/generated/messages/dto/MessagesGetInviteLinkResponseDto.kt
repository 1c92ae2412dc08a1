/*
 * Wraps a single optional invite link string, filled by Gson from the link key and parceled as one
 * string.
 */
package com.vk.api.generated.messages.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * @param `link` - Invite link
 */
public data class MessagesGetInviteLinkResponseDto(
    @SerializedName("link")
    public val `link`: String? = null
) : Parcelable {
    public override fun describeContents(): Int {
        return 0
    }

    public override fun writeToParcel(dest: Parcel, flags: Int): Unit {
        // writeString accepts null and readString then returns null, so a missing link stays null
        // after the round trip.
        dest.writeString(`link`)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MessagesGetInviteLinkResponseDto> = 
                object : Parcelable.Creator<MessagesGetInviteLinkResponseDto> {
            public override fun createFromParcel(parcel: Parcel): MessagesGetInviteLinkResponseDto {
                val `link` = parcel.readString()
                return MessagesGetInviteLinkResponseDto(`link` = `link`)
            }

            public override fun newArray(size: Int): Array<MessagesGetInviteLinkResponseDto?> = arrayOfNulls(size)
        }
    }
}
