/*
 * Carries the count and article list of an owner-published response, which Gson reads from the
 * count and items keys, and copies it through a Parcel.
 */
package com.vk.api.generated.articles.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class ArticlesGetOwnerPublishedResponseDto(
    @field:SerializedName("count")
    val count: Int,
    @field:SerializedName("items")
    val items: List<ArticlesArticleDto>
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes count, then the list length, then each article. createFromParcel reads them back in
     * that order and throws through !! if an article reads back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        dest.writeInt(items.size)
        items.forEach { dest.writeParcelable(it, flags)  }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArticlesGetOwnerPublishedResponseDto> = object : Parcelable.Creator<ArticlesGetOwnerPublishedResponseDto> {
            override fun createFromParcel(source: Parcel): ArticlesGetOwnerPublishedResponseDto = ArticlesGetOwnerPublishedResponseDto(
                count = source.readInt(),
                items = buildList {
                    repeat(source.readInt()) {
                        add(source.readParcelable(ArticlesGetOwnerPublishedResponseDto::class.java.classLoader)!!)
                    }
                },
            )

            override fun newArray(size: Int): Array<ArticlesGetOwnerPublishedResponseDto?> = arrayOfNulls(size)
        }
    }
}
