/*
 * Carries the count and article list of a by-ids response, which Gson reads from the count and
 * items keys, and moves it across a Parcel. The writer stores count, then the list length, then
 * each article with its class name. The CREATOR reads the same sequence, and its !! calls throw if
 * an element comes back null.
 */
package com.vk.api.generated.articles.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class ArticlesGetByIdsResponseDto(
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
        val CREATOR: Parcelable.Creator<ArticlesGetByIdsResponseDto> = object : Parcelable.Creator<ArticlesGetByIdsResponseDto> {
            override fun createFromParcel(source: Parcel): ArticlesGetByIdsResponseDto = ArticlesGetByIdsResponseDto(
                count = source.readInt(),
                items = buildList {
                    repeat(source.readInt()) {
                        add(source.readParcelable(ArticlesGetByIdsResponseDto::class.java.classLoader)!!)
                    }
                },
            )

            override fun newArray(size: Int): Array<ArticlesGetByIdsResponseDto?> = arrayOfNulls(size)
        }
    }
}
