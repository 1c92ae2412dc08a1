/*
 * Holds a list of messages along with optional profile, group, contact and email lists. Gson fills
 * it from JSON through the @SerializedName keys, and Android components pass it between them as a
 * Parcelable. writeToParcel writes count, then the items, then each optional list behind a 0/1
 * presence flag. CREATOR.createFromParcel reads the same fields back in exactly that order, so any
 * change to one method must be matched in the other.
 */
package com.vk.api.generated.messages.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto

/**
 * count is stored as its own field and is never compared with items.size, so a parcel round trip
 * keeps both values even when they differ.
 */
data class MessagesGetByConversationMessageIdExtendedResponseDto(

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
     * Returning 0 reports that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        // Items are written as a size followed by each element's own writeToParcel output, with no
        // class header, so the reader must rebuild them through MessagesMessageDto.CREATOR rather
        // than readParcelable.
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }

        // For each optional list, null writes only 0, while a list writes 1, its size and its
        // elements. For example, two profiles give 1, 2 and then two parcelables, and an empty
        // list gives 1, 0, so it comes back as an empty list rather than null.
        if (profiles == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(profiles.size)
            // writeParcelable also records each element's class name, so these elements have to be
            // read with readParcelable and a class loader.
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
            // Emails follow the same layout as items: bare element payloads, read back through
            // MessagesEmailDto.CREATOR.
            emails.forEach { it.writeToParcel(dest, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessagesGetByConversationMessageIdExtendedResponseDto> = object :
            Parcelable.Creator<MessagesGetByConversationMessageIdExtendedResponseDto> {

            // readParcelable returns nullable elements, so each list built from it is cast to a
            // list of non-null elements, and that cast is unchecked.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): MessagesGetByConversationMessageIdExtendedResponseDto {
                // This loader lets readParcelable resolve the class names that writeParcelable
                // stored for profiles, groups and contacts.
                val loader = MessagesGetByConversationMessageIdExtendedResponseDto::class.java.classLoader
                // Kotlin evaluates these named arguments top to bottom, so each readInt consumes
                // the parcel in the order writeToParcel wrote it; reordering the arguments would
                // misalign the whole stream.
                return MessagesGetByConversationMessageIdExtendedResponseDto(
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

            // Fills an array of the requested size with nulls, as the Parcelable.Creator contract
            // expects.
            override fun newArray(size: Int): Array<MessagesGetByConversationMessageIdExtendedResponseDto?> =
                arrayOfNulls(
                    size
                )
        }
    }
}
