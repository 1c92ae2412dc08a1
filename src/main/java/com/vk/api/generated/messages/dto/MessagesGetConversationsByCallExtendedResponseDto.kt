/*
 * Holds a conversation count, a list of conversations and an optional list of user profiles, and
 * copies them through an Android Parcel. The parcel carries no field names, so writeToParcel and
 * CREATOR must keep the same field order and encoding.
 */
package com.vk.api.generated.messages.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.users.dto.UsersUserFullDto

data class MessagesGetConversationsByCallExtendedResponseDto(
    @SerializedName("count")
    private val count: Int,
    @SerializedName("items")
    private val items: List<MessagesConversationDto>,
    @SerializedName("profiles")
    private val profiles: List<UsersUserFullDto>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }
        // Null profiles write a single 0. Otherwise the method writes 1, the size and each entry
        // via writeParcelable, so two profiles write 1, 2 and then both entries. An empty list
        // therefore comes back as empty rather than null.
        this.profiles?.let { value ->
            dest.writeInt(1)
            dest.writeInt(value.size)
            value.forEach { dest.writeParcelable(it, flags) }
        } ?: run {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessagesGetConversationsByCallExtendedResponseDto> = object : Parcelable.Creator<MessagesGetConversationsByCallExtendedResponseDto> {
            // Reads count, items and the profiles flag in the order they were written. Profiles
            // come back through readParcelable with this class's loader and are cast unchecked to
            // the user type.
            override fun createFromParcel(parcel: Parcel): MessagesGetConversationsByCallExtendedResponseDto = MessagesGetConversationsByCallExtendedResponseDto(count = parcel.readInt(), items = List(parcel.readInt()) { MessagesConversationDto.CREATOR.createFromParcel(parcel) }, profiles = if (parcel.readInt() == 0) null else (List(parcel.readInt()) { parcel.readParcelable<Parcelable>(MessagesGetConversationsByCallExtendedResponseDto::class.java.classLoader) } as List<UsersUserFullDto>))
            override fun newArray(size: Int): Array<MessagesGetConversationsByCallExtendedResponseDto?> = arrayOfNulls(size)
        }
    }
}
