/*
 * Holds a page of conversations with their messages, the total count, and an optional unread
 * count, profiles, groups, contacts and emails, and copies it through an Android Parcel.
 * writeToParcel writes the required fields first, then each optional field behind a 0 or 1 flag,
 * and CREATOR reads the same sequence back. The parcel has no field names, so both methods must
 * keep the same order and encoding.
 */
package com.vk.api.generated.messages.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto

data class MessagesGetConversationsResponseDto(
    @SerializedName("count")
    private val count: Int,
    @SerializedName("items")
    private val items: List<MessagesConversationWithMessageDto>,
    @SerializedName("unread_count")
    private val unreadCount: Int? = null,
    @SerializedName("profiles")
    private val profiles: List<UsersUserFullDto>? = null,
    @SerializedName("groups")
    private val groups: List<GroupsGroupFullDto>? = null,
    @SerializedName("contacts")
    private val contacts: List<MessagesContactDto>? = null,
    @SerializedName("emails")
    private val emails: List<MessagesEmailDto>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }
        // A null unreadCount writes just 0, while a value of 5 writes 1 and then 5, so the reader
        // checks the flag before reading the number.
        this.unreadCount?.let { value ->
            dest.writeInt(1)
            dest.writeInt(value)
        } ?: run {
            dest.writeInt(0)
        }
        // Profiles, groups and contacts go through writeParcelable, which records each element's
        // class so that readParcelable can rebuild it on the other side.
        this.profiles?.let { value ->
            dest.writeInt(1)
            dest.writeInt(value.size)
            value.forEach { dest.writeParcelable(it, flags) }
        } ?: run {
            dest.writeInt(0)
        }
        this.groups?.let { value ->
            dest.writeInt(1)
            dest.writeInt(value.size)
            value.forEach { dest.writeParcelable(it, flags) }
        } ?: run {
            dest.writeInt(0)
        }
        this.contacts?.let { value ->
            dest.writeInt(1)
            dest.writeInt(value.size)
            value.forEach { dest.writeParcelable(it, flags) }
        } ?: run {
            dest.writeInt(0)
        }
        // Emails are written with each element's own writeToParcel and no class name, so the
        // reader must call MessagesEmailDto.CREATOR directly rather than readParcelable.
        this.emails?.let { value ->
            dest.writeInt(1)
            dest.writeInt(value.size)
            value.forEach { it.writeToParcel(dest, flags) }
        } ?: run {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessagesGetConversationsResponseDto> = object : Parcelable.Creator<MessagesGetConversationsResponseDto> {
            // Each optional field is read as a flag, then its value or its size and elements, in
            // the order written above. Lists built with readParcelable are cast unchecked to their
            // element types, with no check on each element.
            override fun createFromParcel(parcel: Parcel): MessagesGetConversationsResponseDto = MessagesGetConversationsResponseDto(count = parcel.readInt(), items = List(parcel.readInt()) { MessagesConversationWithMessageDto.CREATOR.createFromParcel(parcel) }, unreadCount = if (parcel.readInt() == 0) null else parcel.readInt(), profiles = if (parcel.readInt() == 0) null else (List(parcel.readInt()) { parcel.readParcelable<Parcelable>(MessagesGetConversationsResponseDto::class.java.classLoader) } as List<UsersUserFullDto>), groups = if (parcel.readInt() == 0) null else (List(parcel.readInt()) { parcel.readParcelable<Parcelable>(MessagesGetConversationsResponseDto::class.java.classLoader) } as List<GroupsGroupFullDto>), contacts = if (parcel.readInt() == 0) null else (List(parcel.readInt()) { parcel.readParcelable<Parcelable>(MessagesGetConversationsResponseDto::class.java.classLoader) } as List<MessagesContactDto>), emails = if (parcel.readInt() == 0) null else (List(parcel.readInt()) { MessagesEmailDto.CREATOR.createFromParcel(parcel) } as List<MessagesEmailDto>))
            override fun newArray(size: Int): Array<MessagesGetConversationsResponseDto?> = arrayOfNulls(size)
        }
    }
}
