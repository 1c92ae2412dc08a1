/*
 * Wraps an optional list of inbound call entries read by Gson from the items key. The list is
 * parceled behind a presence flag, so null and an empty list come back as different values after a
 * round trip.
 */
package com.vk.api.generated.messages.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class MessagesGetInboundCallsResponseDto(
    @SerializedName("items")
    public val items: List<MessagesInboundCallDto>? = null
) : Parcelable {
    public override fun describeContents(): Int {
        return 0
    }

    public override fun writeToParcel(dest: Parcel, flags: Int): Unit {
        // Null writes only the flag 0; an empty list writes 1 then 0; a list of three writes 1, 3
        // and then the three entries.
        if (items == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(items.size)
            // Entries are written bare, with no class name, so the reader must use
            // MessagesInboundCallDto.CREATOR.
            items.forEach { it -> it.writeToParcel(dest, flags) }
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MessagesGetInboundCallsResponseDto> = 
                object : Parcelable.Creator<MessagesGetInboundCallsResponseDto> {
            public override fun createFromParcel(parcel: Parcel): MessagesGetInboundCallsResponseDto {
                // Any flag other than 0 counts as present, and the next int is then read as the
                // number of entries.
                val items = if (parcel.readInt() == 0) {
                    null
                } else {
                    val itemsSize = parcel.readInt()
                    ArrayList<MessagesInboundCallDto>(itemsSize).apply {
                        repeat(itemsSize) {
                            add(MessagesInboundCallDto.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
                return MessagesGetInboundCallsResponseDto(items = items)
            }

            public override fun newArray(size: Int): Array<MessagesGetInboundCallsResponseDto?> = arrayOfNulls(size)
        }
    }
}
