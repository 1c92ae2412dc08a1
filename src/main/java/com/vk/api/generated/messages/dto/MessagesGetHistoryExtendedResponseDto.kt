/*
 * Carries a response made of a count, a required list of messages and six optional lists
 * (profiles, groups, conversations, contacts, emails, apps), filled by Gson from the JSON keys in
 * the SerializedName annotations. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in exactly the same order: count, items, profiles, groups, conversations, contacts,
 * emails, apps. Each optional list is preceded by an int flag, 0 for null and 1 for present, and
 * then its size. This keeps a null list distinct from an empty one after a round trip through a
 * Parcel.
 */
package com.vk.api.generated.messages.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.apps.dto.AppsAppDto
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto

/**
 * @param count - Count
 */
public data class MessagesGetHistoryExtendedResponseDto(
    @SerializedName("count")
    public val count: Int,
    @SerializedName("items")
    public val items: List<MessagesMessageDto>,
    @SerializedName("profiles")
    public val profiles: List<UsersUserFullDto>? = null,
    @SerializedName("groups")
    public val groups: List<GroupsGroupFullDto>? = null,
    @SerializedName("conversations")
    public val conversations: List<MessagesConversationDto>? = null,
    @SerializedName("contacts")
    public val contacts: List<MessagesContactDto>? = null,
    @SerializedName("emails")
    public val emails: List<MessagesEmailDto>? = null,
    @SerializedName("apps")
    public val apps: List<AppsAppDto>? = null
) : Parcelable {
    /**
     * Returns 0, declaring that the parcel holds no special contents such as file descriptors.
     */
    public override fun describeContents(): Int {
        return 0
    }

    public override fun writeToParcel(dest: Parcel, flags: Int): Unit {
        // count is written on its own, before the list size, so it comes back unchanged even when
        // it differs from items.size.
        dest.writeInt(count)
        // The size goes first so the reader knows how many entries follow; items is non-null, so
        // it gets no null flag.
        dest.writeInt(items.size)
        // Messages are written bare, with no class name before them, so the reader must rebuild
        // them through MessagesMessageDto.CREATOR rather than readParcelable.
        items.forEach { it -> it.writeToParcel(dest, flags) }
        // Example: a null profiles writes only 0, an empty list writes 1 then 0, and a list of two
        // writes 1, 2 and then both entries.
        if (profiles == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(profiles.size)
            // writeParcelable puts each entry's class name before its data, which is why
            // createFromParcel reads these back with readParcelable and a class loader.
            profiles.forEach { it -> dest.writeParcelable(it, flags) }
        }
        if (groups == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(groups.size)
            groups.forEach { it -> dest.writeParcelable(it, flags) }
        }
        if (conversations == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(conversations.size)
            // Like items, conversations and emails are written bare and must be read back through
            // their own CREATOR objects.
            conversations.forEach { it -> it.writeToParcel(dest, flags) }
        }
        if (contacts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(contacts.size)
            contacts.forEach { it -> dest.writeParcelable(it, flags) }
        }
        if (emails == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(emails.size)
            emails.forEach { it -> it.writeToParcel(dest, flags) }
        }
        if (apps == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(apps.size)
            apps.forEach { it -> dest.writeParcelable(it, flags) }
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MessagesGetHistoryExtendedResponseDto> = 
                object : Parcelable.Creator<MessagesGetHistoryExtendedResponseDto> {
            public override fun createFromParcel(parcel: Parcel): MessagesGetHistoryExtendedResponseDto {
                // Reads mirror writeToParcel step for step; reading any field out of order would
                // shift every later value and misparse the rest of the parcel.
                val count = parcel.readInt()
                val itemsSize = parcel.readInt()
                // The size read just before serves as both the capacity and the loop count; a size
                // of 0 gives an empty list.
                val items = ArrayList<MessagesMessageDto>(itemsSize).apply {
                    repeat(itemsSize) {
                        add(MessagesMessageDto.CREATOR.createFromParcel(parcel))
                    }
                }
                // A flag of 0 restores null; any other value means a size follows, then that many
                // entries.
                val profiles = if (parcel.readInt() == 0) {
                    null
                } else {
                    val profilesSize = parcel.readInt()
                    ArrayList<UsersUserFullDto>(profilesSize).apply {
                        repeat(profilesSize) {
                            // This class's class loader resolves the class name that
                            // writeParcelable stored; if readParcelable yields null, the !! throws
                            // a NullPointerException instead of putting null into a non-null list.
                            add(parcel.readParcelable<UsersUserFullDto>(MessagesGetHistoryExtendedResponseDto::class.java.classLoader)!!)
                        }
                    }
                }
                val groups = if (parcel.readInt() == 0) {
                    null
                } else {
                    val groupsSize = parcel.readInt()
                    ArrayList<GroupsGroupFullDto>(groupsSize).apply {
                        repeat(groupsSize) {
                            add(parcel.readParcelable<GroupsGroupFullDto>(MessagesGetHistoryExtendedResponseDto::class.java.classLoader)!!)
                        }
                    }
                }
                val conversations = if (parcel.readInt() == 0) {
                    null
                } else {
                    val conversationsSize = parcel.readInt()
                    ArrayList<MessagesConversationDto>(conversationsSize).apply {
                        repeat(conversationsSize) {
                            add(MessagesConversationDto.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
                val contacts = if (parcel.readInt() == 0) {
                    null
                } else {
                    val contactsSize = parcel.readInt()
                    ArrayList<MessagesContactDto>(contactsSize).apply {
                        repeat(contactsSize) {
                            add(parcel.readParcelable<MessagesContactDto>(MessagesGetHistoryExtendedResponseDto::class.java.classLoader)!!)
                        }
                    }
                }
                val emails = if (parcel.readInt() == 0) {
                    null
                } else {
                    val emailsSize = parcel.readInt()
                    ArrayList<MessagesEmailDto>(emailsSize).apply {
                        repeat(emailsSize) {
                            add(MessagesEmailDto.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
                val apps = if (parcel.readInt() == 0) {
                    null
                } else {
                    val appsSize = parcel.readInt()
                    ArrayList<AppsAppDto>(appsSize).apply {
                        repeat(appsSize) {
                            add(parcel.readParcelable<AppsAppDto>(MessagesGetHistoryExtendedResponseDto::class.java.classLoader)!!)
                        }
                    }
                }
                // The rebuilt ArrayLists are passed in as the read-only List types that the
                // constructor declares.
                return MessagesGetHistoryExtendedResponseDto(
                    count = count,
                    items = items,
                    profiles = profiles,
                    groups = groups,
                    conversations = conversations,
                    contacts = contacts, 
                    emails = emails, 
                    apps = apps)
            }

            // Returns an array of the requested size with every slot null, for callers that
            // unparcel arrays of this type.
            public override fun newArray(size: Int): Array<MessagesGetHistoryExtendedResponseDto?> = arrayOfNulls(size)
        }
    }
}
