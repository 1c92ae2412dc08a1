/*
 * Holds an extended stories response of a count, full story objects, and the full user and group
 * records that go with them, mapped by Gson through the serialized names and passed as a
 * Parcelable. Each list goes into the parcel as a size followed by its elements via
 * writeParcelable. createFromParcel reads count, items, profiles and groups in the same order, so
 * a change to one method needs the same change in the other.
 */
package com.vk.api.generated.stories.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto

public data class StoriesGetByIdExtendedResponseDto(
    @SerializedName("count")
    private val count: Int,
    @SerializedName("items")
    private val items: List<StoriesStoryDto>,
    @SerializedName("profiles")
    private val profiles: List<UsersUserFullDto>,
    @SerializedName("groups")
    private val groups: List<GroupsGroupFullDto>
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * With one story, no profiles and three groups, the stream is count, 1, one story, 0, 3, then
     * three groups.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(count)
        writeInt(items.size)
        items.forEach {
            writeParcelable(it, flags)
        }
        writeInt(profiles.size)
        profiles.forEach {
            writeParcelable(it, flags)
        }
        writeInt(groups.size)
        groups.forEach {
            writeParcelable(it, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<StoriesGetByIdExtendedResponseDto> = object :
                Parcelable.Creator<StoriesGetByIdExtendedResponseDto> {
            override fun createFromParcel(parcel: Parcel): StoriesGetByIdExtendedResponseDto = with(parcel) {
                StoriesGetByIdExtendedResponseDto(
                    count = readInt(),
                    items = mutableListOf<StoriesStoryDto>().apply {
                        repeat(readInt()) {
                            // Elements are resolved with this DTO's class loader. A null entry
                            // makes the `!!` throw instead of building a list with a gap.
                            add(readParcelable<StoriesStoryDto>(StoriesGetByIdExtendedResponseDto::class.java.classLoader)!!)
                        }
                    },
                    profiles = mutableListOf<UsersUserFullDto>().apply {
                        repeat(readInt()) {
                            add(readParcelable<UsersUserFullDto>(StoriesGetByIdExtendedResponseDto::class.java.classLoader)!!)
                        }
                    },
                    groups = mutableListOf<GroupsGroupFullDto>().apply {
                        repeat(readInt()) {
                            add(readParcelable<GroupsGroupFullDto>(StoriesGetByIdExtendedResponseDto::class.java.classLoader)!!)
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<StoriesGetByIdExtendedResponseDto?> = arrayOfNulls(size)
        }
    }
}
