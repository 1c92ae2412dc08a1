/*
 * Holds an extended by-link article response with optional profile and group lists, and copies it
 * through a Parcel. writeToParcel and the CREATOR follow the same order: count, items, profiles,
 * then groups. Each optional list starts with a 1/0 flag and then its length. A null list is
 * written as a single 0 and read back as null, while an empty list writes 1 then 0 and comes back
 * as an empty list.
 */
package com.vk.api.generated.articles.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupDto
import com.vk.api.generated.users.dto.UsersUserFullDto

data class ArticlesGetByLinkExtendedResponseDto(
    @field:SerializedName("count")
    val count: Int,
    @field:SerializedName("items")
    val items: List<ArticlesArticleDto>,
    @field:SerializedName("profiles")
    val profiles: List<UsersUserFullDto>? = null,
    @field:SerializedName("groups")
    val groups: List<GroupsGroupDto>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        dest.writeInt(items.size)
        items.forEach { dest.writeParcelable(it, flags)  }
        if (profiles != null) {
            dest.writeInt(1)
            dest.writeInt(profiles.size)
            profiles.forEach { dest.writeParcelable(it, flags)  }
        } else {
            dest.writeInt(0)
        }
        if (groups != null) {
            dest.writeInt(1)
            dest.writeInt(groups.size)
            // Groups are written without the class name that writeParcelable would add, so the
            // reader calls GroupsGroupDto.CREATOR directly instead of readParcelable. Changing
            // only one side would shift every later read.
            groups.forEach { it.writeToParcel(dest, flags)  }
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArticlesGetByLinkExtendedResponseDto> = object : Parcelable.Creator<ArticlesGetByLinkExtendedResponseDto> {
            override fun createFromParcel(source: Parcel): ArticlesGetByLinkExtendedResponseDto = ArticlesGetByLinkExtendedResponseDto(
                count = source.readInt(),
                items = buildList {
                    repeat(source.readInt()) {
                        // count is restored exactly as written and is never checked against the
                        // length of items.
                        add(source.readParcelable(ArticlesGetByLinkExtendedResponseDto::class.java.classLoader)!!)
                    }
                },
                profiles = if (source.readInt() != 0) {
                    buildList {
                        repeat(source.readInt()) {
                            add(source.readParcelable(ArticlesGetByLinkExtendedResponseDto::class.java.classLoader)!!)
                        }
                    }
                } else {
                    null
                },
                groups = if (source.readInt() != 0) {
                    buildList {
                        repeat(source.readInt()) {
                            add(GroupsGroupDto.CREATOR.createFromParcel(source))
                        }
                    }
                } else {
                    null
                },
            )

            override fun newArray(size: Int): Array<ArticlesGetByLinkExtendedResponseDto?> = arrayOfNulls(size)
        }
    }
}
