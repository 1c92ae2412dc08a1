/*
 * Holds the result of an extended message search, mapped from JSON field names by Gson, and
 * carries it across Android parcels. writeToParcel writes the count and the required message list,
 * then five optional lists, each behind a 0/1 presence flag. CREATOR.createFromParcel reads the
 * same fields back in exactly that order, so adding, removing or reordering a field means changing
 * both methods together. Absent optional lists come back as null, not as empty lists.
 */
package com.vk.api.generated.messages.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.google.gson.annotations.SerializedName

/**
 * count is a separate value from the server and is not derived from items.size; both numbers are
 * written to the parcel independently.
 */
data class MessagesSearchExtendedResponseDto(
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
    @SerializedName("conversations")
    val conversations: List<MessagesConversationDto>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(count)
        // The size prefix tells the reader how many messages follow; an empty list writes only 0
        // and no elements.
        parcel.writeInt(items.size)
        items.forEach {
            it.writeToParcel(parcel, flags)
        }
        // Each optional list uses the layout flag, size, elements: two profiles write 1, 2, then
        // two parcelables, while null writes a single 0. An empty non-null list writes 1, 0, so
        // null and empty stay distinct after a round trip.
        if (profiles == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(profiles.size)
            profiles.forEach {
                // writeParcelable also records each element's class so readParcelable can rebuild
                // it. Profiles, groups and contacts use this form, while items, emails and
                // conversations are written inline with writeToParcel and read through their own
                // CREATOR. Reader and writer must use the same form for each field.
                parcel.writeParcelable(it, flags)
            }
        }
        if (groups == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(groups.size)
            groups.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
        if (contacts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(contacts.size)
            contacts.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
        if (emails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(emails.size)
            emails.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (conversations == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(conversations.size)
            conversations.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessagesSearchExtendedResponseDto> = object :
                Parcelable.Creator<MessagesSearchExtendedResponseDto> {
            override fun createFromParcel(parcel: Parcel): MessagesSearchExtendedResponseDto = MessagesSearchExtendedResponseDto(
            count = parcel.readInt(),
            items = parcel.readInt().let { size ->
                buildList(size) {
                    // Calls the message CREATOR once per recorded size, and each call consumes one
                    // message's bytes in turn; a wrong size would shift every later read.
                    repeat(size) {
                        add(MessagesMessageDto.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            profiles = if (parcel.readInt() == 0) null else {
                parcel.readInt().let { size ->
                    ArrayList<UsersUserFullDto?>(size).also { list ->
                        repeat(size) {
                            // readParcelable resolves the element class through this class's
                            // loader and returns nullable elements. The list is therefore built
                            // with a nullable element type and then cast to the declared non-null
                            // list type.
                            list.add(parcel.readParcelable(MessagesSearchExtendedResponseDto::class.java.classLoader))
                        }
                    } as List<UsersUserFullDto>
                }
            },
            groups = if (parcel.readInt() == 0) null else {
                parcel.readInt().let { size ->
                    ArrayList<GroupsGroupFullDto?>(size).also { list ->
                        repeat(size) {
                            list.add(parcel.readParcelable(MessagesSearchExtendedResponseDto::class.java.classLoader))
                        }
                    } as List<GroupsGroupFullDto>
                }
            },
            contacts = if (parcel.readInt() == 0) null else {
                parcel.readInt().let { size ->
                    ArrayList<MessagesContactDto?>(size).also { list ->
                        repeat(size) {
                            list.add(parcel.readParcelable(MessagesSearchExtendedResponseDto::class.java.classLoader))
                        }
                    } as List<MessagesContactDto>
                }
            },
            emails = if (parcel.readInt() == 0) null else {
                parcel.readInt().let { size ->
                    ArrayList<MessagesEmailDto>(size).also { list ->
                        repeat(size) {
                            list.add(MessagesEmailDto.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            },
            conversations = if (parcel.readInt() == 0) null else {
                parcel.readInt().let { size ->
                    ArrayList<MessagesConversationDto>(size).also { list ->
                        repeat(size) {
                            list.add(MessagesConversationDto.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            }
        )

            // The parcel framework calls this to allocate typed arrays; every entry starts as
            // null.
            override fun newArray(size: Int): Array<MessagesSearchExtendedResponseDto?> = arrayOfNulls(size)
        }
    }
}
