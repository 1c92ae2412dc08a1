/*
 * Maps the "is_donut" flag and an optional placeholder from JSON via Gson and flattens them into
 * an Android Parcel; createFromParcel must read back in the order writeToParcel wrote: the flag as
 * an int, a presence marker, then the placeholder's own fields.
 */
package com.vk.api.generated.articles.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ArticlesArticleDonutDto(
    @field:SerializedName("is_donut")
    val isDonut: Boolean,
    @field:SerializedName("placeholder")
    val placeholder: ArticlesArticleDonutPlaceholderDto? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isDonut) 1 else 0)
        // A null placeholder writes only a 0 marker, so the reader returns null without consuming
        // any further data.
        if (placeholder == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            placeholder.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ArticlesArticleDonutDto> {
        override fun createFromParcel(parcel: Parcel): ArticlesArticleDonutDto = ArticlesArticleDonutDto(
            isDonut = parcel.readInt() != 0,
            placeholder = if (parcel.readInt() == 0) null else ArticlesArticleDonutPlaceholderDto.CREATOR.createFromParcel(parcel),
        )

        override fun newArray(size: Int): Array<ArticlesArticleDonutDto?> = arrayOfNulls(size)
    }
}
