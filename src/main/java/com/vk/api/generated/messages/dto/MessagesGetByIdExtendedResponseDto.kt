/*
 * Holds a list of messages plus optional profiles, groups, contacts and emails, which Gson maps
 * from JSON keys and Android moves as a Parcelable. The parcel layout is count, the items, and
 * then four sections that each start with a 0 or 1 flag. writeToParcel and
 * CREATOR.createFromParcel must walk these fields in identical order, because nothing in the
 * stream marks where one field ends.
 */
package com.vk.api.generated.messages.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto

data class MessagesGetByIdExtendedResponseDto(

    @SerializedName("count")
    val count: Int,

    @SerializedName("items")
    val items: List<MessagesMessageDto>,

    @SerializedName("profiles")
    val profiles: List<UsersUserFullDto>? = null,

    @SerializedName("groups")
    val groups: List<GroupsGroupFullDto>? = null,

    @SerializedName("contacts")
    val contacts: List<MessagesContactDto>? = null,

    @SerializedName("emails")
    val emails: List<MessagesEmailDto>? = null,

) : Parcelable {

    /**
     * A value of 0 means no special objects such as file descriptors are included.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }

        // A null list becomes a single 0. A present list becomes 1, its size and its elements, so
        // three groups write 1, 3 and then three parcelables, and an empty list survives as empty
        // rather than null.
        if (profiles == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(profiles.size)
            // writeParcelable stores the class name before the contents, which is why the reader
            // passes a class loader for profiles, groups and contacts.
            profiles.forEach { dest.writeParcelable(it, flags) }
        }

        if (groups == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(groups.size)
            groups.forEach { dest.writeParcelable(it, flags) }
        }

        if (contacts == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(contacts.size)
            contacts.forEach { dest.writeParcelable(it, flags) }
        }

        if (emails == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(emails.size)
            // Emails are written as bare payloads, matching the CREATOR-based read below.
            emails.forEach { it.writeToParcel(dest, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessagesGetByIdExtendedResponseDto> = object :
            Parcelable.Creator<MessagesGetByIdExtendedResponseDto> {

            // The lists produced from readParcelable have nullable element types, so they are cast
            // to non-null element lists without a runtime check.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): MessagesGetByIdExtendedResponseDto {
                val loader = MessagesGetByIdExtendedResponseDto::class.java.classLoader
                // Named arguments run in the order they are written here, which keeps every
                // readInt aligned with the matching write.
                return MessagesGetByIdExtendedResponseDto(
                    count = parcel.readInt(),
                    items = List(parcel.readInt()) { MessagesMessageDto.CREATOR.createFromParcel(parcel) },
                    profiles = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                        parcel.readParcelable<UsersUserFullDto>(loader)
                    } as List<UsersUserFullDto>,
                    groups = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                        parcel.readParcelable<GroupsGroupFullDto>(loader)
                    } as List<GroupsGroupFullDto>,
                    contacts = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                        parcel.readParcelable<MessagesContactDto>(loader)
                    } as List<MessagesContactDto>,
                    emails = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                        MessagesEmailDto.CREATOR.createFromParcel(parcel)
                    },
                )
            }

            // Allocates a null-filled array of the given size for the framework.
            override fun newArray(size: Int): Array<MessagesGetByIdExtendedResponseDto?> = arrayOfNulls(
                size
            )
        }
    }
}
