/*
 * Holds a title and a section id as a Parcelable that Gson fills from the title and section_id
 * JSON keys. writeToParcel writes the two strings in that order, and the creator reads them back
 * in the same order. Swapping either side would swap the title and the section id.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AppsMiniappsCatalogItemPayloadCategoriesHorizontalListItemDto(
    @SerializedName("title")
    private val title: String,
    @SerializedName("section_id")
    private val sectionId: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(sectionId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsMiniappsCatalogItemPayloadCategoriesHorizontalListItemDto> =
            CategoriesHorizontalListItemDtoCreator()
    }

    class CategoriesHorizontalListItemDtoCreator :
        Parcelable.Creator<AppsMiniappsCatalogItemPayloadCategoriesHorizontalListItemDto> {
        override fun createFromParcel(parcel: Parcel): AppsMiniappsCatalogItemPayloadCategoriesHorizontalListItemDto {
            return with(parcel) {
                AppsMiniappsCatalogItemPayloadCategoriesHorizontalListItemDto(
                    readString()!!,
                    readString()!!
                )
            }
        }

        override fun newArray(size: Int): Array<AppsMiniappsCatalogItemPayloadCategoriesHorizontalListItemDto?> =
            arrayOfNulls(size)
    }
}
