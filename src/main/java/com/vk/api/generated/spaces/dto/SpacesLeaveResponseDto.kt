/*
 * Holds the response to leaving a space, filled by Gson from the JSON keys in the annotations and
 * passed between Android components through a Parcel. writeToParcel writes the required space
 * first, then, for each optional list, a 0/1 presence flag followed by the size and the elements.
 * CREATOR.createFromParcel reads these values back in exactly the same order, so any change to one
 * method must be made in the other too.
 */
package com.vk.api.generated.spaces.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.messages.dto.MessagesConversationWithMessageDto
import com.vk.api.generated.users.dto.UsersUserFullDto

data class SpacesLeaveResponseDto(
    @SerializedName(value = "space")
    val space: SpacesSpaceFullDto,
    @SerializedName(value = "conversations")
    val conversations: List<MessagesConversationWithMessageDto>? = null,
    @SerializedName(value = "calls")
    val calls: List<SpacesCallDataDto>? = null,
    @SerializedName(value = "tribunes")
    val tribunes: List<SpacesTribuneDataDto>? = null,
    @SerializedName(value = "profiles")
    val profiles: List<UsersUserFullDto>? = null,
    @SerializedName(value = "groups")
    val groups: List<GroupsGroupFullDto>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The space has no presence flag because it is non-null; its fields are the first bytes in
        // the parcel.
        space.writeToParcel(dest, flags)
        // Example: a null conversations list writes a single 0, while a two-item list writes 1,
        // then 2, then each item's fields.
        if (conversations == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(conversations.size)
            for (element in conversations) {
                element.writeToParcel(dest, flags)
            }
        }
        if (calls == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(calls.size)
            for (element in calls) {
                element.writeToParcel(dest, flags)
            }
        }
        if (tribunes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(tribunes.size)
            for (element in tribunes) {
                element.writeToParcel(dest, flags)
            }
        }
        if (profiles == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(profiles.size)
            for (element in profiles) {
                // writeParcelable stores the element's class name ahead of its data, unlike the
                // direct writeToParcel calls above, so these elements must be read back with
                // readParcelable.
                dest.writeParcelable(element, flags)
            }
        }
        if (groups == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(groups.size)
            for (element in groups) {
                dest.writeParcelable(element, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpacesLeaveResponseDto> = object : Parcelable.Creator<SpacesLeaveResponseDto> {
            // Kotlin evaluates named arguments in the order they are written, so each readInt
            // consumes the flag and then the size that writeToParcel wrote for that same field;
            // List(n) runs its lambda once for each index, reading the elements in sequence.
            override fun createFromParcel(parcel: Parcel): SpacesLeaveResponseDto = SpacesLeaveResponseDto(
                space = SpacesSpaceFullDto.CREATOR.createFromParcel(parcel),
                conversations = if (parcel.readInt() == 0) null else List<MessagesConversationWithMessageDto>(parcel.readInt()) { MessagesConversationWithMessageDto.CREATOR.createFromParcel(parcel) },
                calls = if (parcel.readInt() == 0) null else List<SpacesCallDataDto>(parcel.readInt()) { SpacesCallDataDto.CREATOR.createFromParcel(parcel) },
                tribunes = if (parcel.readInt() == 0) null else List<SpacesTribuneDataDto>(parcel.readInt()) { SpacesTribuneDataDto.CREATOR.createFromParcel(parcel) },
                profiles = if (parcel.readInt() == 0) null else List<UsersUserFullDto>(parcel.readInt()) { parcel.readParcelable(SpacesLeaveResponseDto::class.java.classLoader)!! },
                groups = if (parcel.readInt() == 0) null else List<GroupsGroupFullDto>(parcel.readInt()) { parcel.readParcelable(SpacesLeaveResponseDto::class.java.classLoader)!! }
            )
            override fun newArray(size: Int): Array<SpacesLeaveResponseDto?> = arrayOfNulls(size)
        }
    }
}
