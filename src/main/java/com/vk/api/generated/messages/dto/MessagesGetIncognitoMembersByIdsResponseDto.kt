/*
 * Carries a count, a required list of incognito member entries and an optional list of contacts,
 * filled by Gson from their JSON keys. writeToParcel and createFromParcel handle the fields in the
 * fixed order count, items, contacts. items is written as a size followed by bare entries.
 * contacts gets a null flag, and each contact is written with writeParcelable, so the two lists
 * must be read back by different means.
 */
package com.vk.api.generated.messages.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class MessagesGetIncognitoMembersByIdsResponseDto(
    @SerializedName("count")
    public val count: Int,
    @SerializedName("items")
    public val items: List<MessagesExtendedIncognitoMemberDto>,
    @SerializedName("contacts")
    public val contacts: List<MessagesContactDto>? = null
) : Parcelable {
    public override fun describeContents(): Int {
        return 0
    }

    public override fun writeToParcel(dest: Parcel, flags: Int): Unit {
        // count is stored apart from the list size, so both come back unchanged even when they
        // differ.
        dest.writeInt(count)
        dest.writeInt(items.size)
        items.forEach { it -> it.writeToParcel(dest, flags) }
        // The 0 or 1 flag keeps a null contacts list apart from an empty one, which writes 1 then
        // 0.
        if (contacts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(contacts.size)
            // writeParcelable puts each contact's class name before its data, and readParcelable
            // uses that name when reading.
            contacts.forEach { it -> dest.writeParcelable(it, flags) }
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MessagesGetIncognitoMembersByIdsResponseDto> = 
                object : Parcelable.Creator<MessagesGetIncognitoMembersByIdsResponseDto> {
            public override fun createFromParcel(parcel: Parcel): MessagesGetIncognitoMembersByIdsResponseDto {
                val count = parcel.readInt()
                val itemsSize = parcel.readInt()
                val items = ArrayList<MessagesExtendedIncognitoMemberDto>(itemsSize).apply {
                    repeat(itemsSize) {
                        // Entries are rebuilt through the CREATOR because they were written with
                        // no class name.
                        add(MessagesExtendedIncognitoMemberDto.CREATOR.createFromParcel(parcel))
                    }
                }
                val contacts = if (parcel.readInt() == 0) {
                    null
                } else {
                    val contactsSize = parcel.readInt()
                    ArrayList<MessagesContactDto>(contactsSize).apply {
                        repeat(contactsSize) {
                            // If readParcelable gives null, the !! throws a NullPointerException
                            // rather than letting null into the list.
                            add(parcel.readParcelable<MessagesContactDto>(MessagesGetIncognitoMembersByIdsResponseDto::class.java.classLoader)!!)
                        }
                    }
                }
                return MessagesGetIncognitoMembersByIdsResponseDto(count = count, items = items, contacts = contacts)
            }

            public override fun newArray(size: Int): Array<MessagesGetIncognitoMembersByIdsResponseDto?> = arrayOfNulls(size)
        }
    }
}
