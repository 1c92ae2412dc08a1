/*
 * Holds a paged stories response with story items, an optional next_from cursor and optional lists
 * of user and group records, mapped by Gson from the serialized names and moved between Android
 * components as a Parcelable. writeToParcel and createFromParcel walk the fields in the same
 * order: count, item size and items, cursor, then profiles and groups. The two nullable lists
 * carry an extra flag, so a null list and an empty list survive the round trip as different
 * values.
 */
package com.vk.api.generated.stories.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserDto

public data class StoriesGetBirthdayWishesResponseDto(
    @SerializedName("count")
    private val count: Int,
    @SerializedName("items")
    private val items: List<StoriesStoryDto>,
    @SerializedName("next_from")
    private val nextFrom: String? = null,
    @SerializedName("profiles")
    private val profiles: List<UsersUserDto>? = null,
    @SerializedName("groups")
    private val groups: List<GroupsGroupFullDto>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(count)
        writeInt(items.size)
        items.forEach {
            writeParcelable(it, flags)
        }
        writeString(nextFrom)
        // Flag 0 marks a null list and nothing else follows. Flag 1 is followed by the size and
        // the elements, so null profiles and two groups write 0, then 1, 2 and two parcelables.
        if (profiles == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(profiles.size)
            profiles.forEach {
                writeParcelable(it, flags)
            }
        }
        if (groups == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(groups.size)
            groups.forEach {
                writeParcelable(it, flags)
            }
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<StoriesGetBirthdayWishesResponseDto> = object :
                Parcelable.Creator<StoriesGetBirthdayWishesResponseDto> {
            override fun createFromParcel(parcel: Parcel): StoriesGetBirthdayWishesResponseDto = with(parcel) {
                StoriesGetBirthdayWishesResponseDto(
                    count = readInt(),
                    items = mutableListOf<StoriesStoryDto>().apply {
                        repeat(readInt()) {
                            add(readParcelable<StoriesStoryDto>(StoriesGetBirthdayWishesResponseDto::class.java.classLoader)!!)
                        }
                    },
                    nextFrom = readString(),
                    profiles = if (readInt() == 0) {
                        // Reached when the presence flag is 0. Any other flag value counts as
                        // present, and the next int is then read as the list size.
                        null
                    } else {
                        mutableListOf<UsersUserDto>().apply {
                            repeat(readInt()) {
                                add(readParcelable<UsersUserDto>(StoriesGetBirthdayWishesResponseDto::class.java.classLoader)!!)
                            }
                        }
                    },
                    groups = if (readInt() == 0) {
                        null
                    } else {
                        mutableListOf<GroupsGroupFullDto>().apply {
                            repeat(readInt()) {
                                // The `!!` throws if a null element was read, since the list type
                                // holds no null entries.
                                add(readParcelable<GroupsGroupFullDto>(StoriesGetBirthdayWishesResponseDto::class.java.classLoader)!!)
                            }
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<StoriesGetBirthdayWishesResponseDto?> = arrayOfNulls(size)
        }
    }
}
