/*
 * Wraps the count and article list returned for a link lookup and lets it pass through a Parcel.
 * The list is written as its length, then each article through writeParcelable, which records the
 * class name. createFromParcel calls readParcelable that many times with this class's loader.
 * count is copied as is and is not taken from the list.
 */
package com.vk.api.generated.articles.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class ArticlesGetByLinkResponseDto(
    @field:SerializedName("count")
    val count: Int,
    @field:SerializedName("items")
    val items: List<ArticlesArticleDto>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        dest.writeInt(items.size)
        items.forEach { dest.writeParcelable(it, flags)  }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArticlesGetByLinkResponseDto> = object : Parcelable.Creator<ArticlesGetByLinkResponseDto> {
            override fun createFromParcel(source: Parcel): ArticlesGetByLinkResponseDto = ArticlesGetByLinkResponseDto(
                count = source.readInt(),
                items = buildList {
                    repeat(source.readInt()) {
                        add(source.readParcelable(ArticlesGetByLinkResponseDto::class.java.classLoader)!!)
                    }
                },
            )

            override fun newArray(size: Int): Array<ArticlesGetByLinkResponseDto?> = arrayOfNulls(size)
        }
    }
}
