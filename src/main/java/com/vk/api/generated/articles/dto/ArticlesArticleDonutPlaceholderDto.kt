/*
 * Holds a placeholder's text, link button and optional description, deserialized by Gson and
 * copied through an Android Parcel; writeToParcel and createFromParcel walk the same three fields
 * in the same order, with the button's fields nested between the two strings.
 */
package com.vk.api.generated.articles.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.base.dto.BaseLinkButtonDto
import com.google.gson.annotations.SerializedName

data class ArticlesArticleDonutPlaceholderDto(
    @field:SerializedName("text")
    val text: String,
    @field:SerializedName("button")
    val button: BaseLinkButtonDto,
    @field:SerializedName("description")
    val description: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        button.writeToParcel(parcel, flags)
        parcel.writeString(description)
    }

    companion object CREATOR : Parcelable.Creator<ArticlesArticleDonutPlaceholderDto> {
        override fun createFromParcel(parcel: Parcel): ArticlesArticleDonutPlaceholderDto = ArticlesArticleDonutPlaceholderDto(
            text = parcel.readString()!!,
            button = BaseLinkButtonDto.CREATOR.createFromParcel(parcel),
            description = parcel.readString(),
        )

        override fun newArray(size: Int): Array<ArticlesArticleDonutPlaceholderDto?> = arrayOfNulls(size)
    }
}
