/*
 * Packs a page of user topic sources, a total count and optional profile and group lists into an
 * Android Parcel, and rebuilds them from it. writeToParcel and createFromParcel must follow the
 * same field order: items, count, profiles, groups. Each optional list is preceded by a 1/0
 * presence flag, so a null list can be told apart from an empty one.
 */
package com.vk.api.generated.newsfeed.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto

data class NewsfeedGetUserTopicSourcesResponseDto(
    @SerializedName("items") private val items: List<NewsfeedUserTopicSourceDto>,
    @SerializedName("count") private val count: Int,
    @SerializedName("profiles") private val profiles: List<UsersUserFullDto>? = null,
    @SerializedName("groups") private val groups: List<GroupsGroupFullDto>? = null,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(items.size)
        // Items go inline with no class names, so the reader has to call
        // NewsfeedUserTopicSourceDto.CREATOR directly.
        for (el in items) el.writeToParcel(dest, flags)
        dest.writeInt(count)
        // A present list is written as flag 1, its size, then each element, while a null list
        // writes only 0. For example, two profiles give 1, 2, profile, profile.
        profiles?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            for (el in it) dest.writeParcelable(el, flags)
        } ?: dest.writeInt(0)
        groups?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            for (el in it) dest.writeParcelable(el, flags)
        } ?: dest.writeInt(0)
    }

    class ParcelCreator : Parcelable.Creator<NewsfeedGetUserTopicSourcesResponseDto> {
        override fun createFromParcel(parcel: Parcel): NewsfeedGetUserTopicSourcesResponseDto {
            val itemsSize = parcel.readInt()
            val items = ArrayList<NewsfeedUserTopicSourceDto>(itemsSize)
            repeat(itemsSize) {
                items.add(NewsfeedUserTopicSourceDto.CREATOR.createFromParcel(parcel))
            }
            val count = parcel.readInt()
            // A 0 flag means the list was null when written. Any other value means a size follows,
            // then that many parcelables.
            val profiles = if (parcel.readInt() == 0) {
                null
            } else {
                val profilesSize = parcel.readInt()
                ArrayList<UsersUserFullDto>(profilesSize).apply {
                    repeat(profilesSize) {
                        add(parcel.readParcelable(NewsfeedGetUserTopicSourcesResponseDto::class.java.classLoader)!!)
                    }
                }
            }
            // Groups are read after profiles because the writer puts groups last. Swapping the two
            // blocks would misread the stream.
            val groups = if (parcel.readInt() == 0) {
                null
            } else {
                val groupsSize = parcel.readInt()
                ArrayList<GroupsGroupFullDto>(groupsSize).apply {
                    repeat(groupsSize) {
                        add(parcel.readParcelable(NewsfeedGetUserTopicSourcesResponseDto::class.java.classLoader)!!)
                    }
                }
            }
            return NewsfeedGetUserTopicSourcesResponseDto(
                items = items,
                count = count,
                profiles = profiles,
                groups = groups,
            )
        }

        override fun newArray(size: Int): Array<NewsfeedGetUserTopicSourcesResponseDto?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsfeedGetUserTopicSourcesResponseDto> = ParcelCreator()
    }
}
