/*
 * Holds an owner's published articles together with their user profiles and groups, and copies all
 * of it through a Parcel. Unlike the by-link extended response, both extra lists are required
 * here, so no presence flags are written. Each list is just its length followed by its elements,
 * all written through writeParcelable. The CREATOR must read count, items, profiles and groups in
 * exactly this order.
 */
package com.vk.api.generated.articles.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto

data class ArticlesGetOwnerPublishedExtendedResponseDto(
    @field:SerializedName("count")
    val count: Int,
    @field:SerializedName("items")
    val items: List<ArticlesArticleDto>,
    @field:SerializedName("profiles")
    val profiles: List<UsersUserFullDto>,
    @field:SerializedName("groups")
    val groups: List<GroupsGroupFullDto>
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * For one article, no profiles and three groups, the stream is count, 1, an article, 0, then 3
     * and three groups. A zero length makes the matching repeat run no times, which gives an empty
     * list.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        dest.writeInt(items.size)
        items.forEach { dest.writeParcelable(it, flags)  }
        dest.writeInt(profiles.size)
        profiles.forEach { dest.writeParcelable(it, flags)  }
        dest.writeInt(groups.size)
        groups.forEach { dest.writeParcelable(it, flags)  }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArticlesGetOwnerPublishedExtendedResponseDto> = object : Parcelable.Creator<ArticlesGetOwnerPublishedExtendedResponseDto> {
            override fun createFromParcel(source: Parcel): ArticlesGetOwnerPublishedExtendedResponseDto = ArticlesGetOwnerPublishedExtendedResponseDto(
                count = source.readInt(),
                items = buildList {
                    repeat(source.readInt()) {
                        add(source.readParcelable(ArticlesGetOwnerPublishedExtendedResponseDto::class.java.classLoader)!!)
                    }
                },
                profiles = buildList {
                    repeat(source.readInt()) {
                        add(source.readParcelable(ArticlesGetOwnerPublishedExtendedResponseDto::class.java.classLoader)!!)
                    }
                },
                groups = buildList {
                    repeat(source.readInt()) {
                        add(source.readParcelable(ArticlesGetOwnerPublishedExtendedResponseDto::class.java.classLoader)!!)
                    }
                },
            )

            override fun newArray(size: Int): Array<ArticlesGetOwnerPublishedExtendedResponseDto?> = arrayOfNulls(size)
        }
    }
}
