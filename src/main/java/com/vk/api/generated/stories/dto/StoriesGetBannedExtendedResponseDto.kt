/*
 * Carries a stories response that lists banned owners as plain integers together with full user
 * and group records. Gson fills it from JSON through the serialized names, and it is passed
 * between Android components as a Parcelable. writeToParcel writes the count, then each list as a
 * size prefix followed by its elements. CREATOR.createFromParcel reads the fields back in exactly
 * that order, so the two methods must change together.
 */
package com.vk.api.generated.stories.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto

public data class StoriesGetBannedExtendedResponseDto(
    @SerializedName("count")
    private val count: Int,
    @SerializedName("items")
    private val items: List<Int>,
    @SerializedName("profiles")
    private val profiles: List<UsersUserFullDto>,
    @SerializedName("groups")
    private val groups: List<GroupsGroupFullDto>
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * For items [5, 7] the int stream is 2, 5, 7. An empty list writes only the 0 size, which
     * reads back as an empty list.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(count)
        writeInt(items.size)
        items.forEach {
            writeInt(it)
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
        public val CREATOR: Parcelable.Creator<StoriesGetBannedExtendedResponseDto> = object :
                Parcelable.Creator<StoriesGetBannedExtendedResponseDto> {
            override fun createFromParcel(parcel: Parcel): StoriesGetBannedExtendedResponseDto = with(parcel) {
                StoriesGetBannedExtendedResponseDto(
                    count = readInt(),
                    items = mutableListOf<Int>().apply {
                        repeat(readInt()) {
                            add(readInt())
                        }
                    },
                    profiles = mutableListOf<UsersUserFullDto>().apply {
                        repeat(readInt()) {
                            // The `!!` throws if the parcel holds a null entry at this position.
                            // The element class is resolved with this DTO's class loader.
                            add(readParcelable(StoriesGetBannedExtendedResponseDto::class.java.classLoader)!!)
                        }
                    },
                    groups = mutableListOf<GroupsGroupFullDto>().apply {
                        repeat(readInt()) {
                            add(readParcelable(StoriesGetBannedExtendedResponseDto::class.java.classLoader)!!)
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<StoriesGetBannedExtendedResponseDto?> = arrayOfNulls(size)
        }
    }
}
