/*
 * Holds a list entry's title, section id, optional logo and optional colour list as a Gson-filled
 * Parcelable. The writer and the creator follow the same order: two strings, then the logo, then
 * the colours. Neither optional field needs its own flag. writeParcelable records a null logo and
 * readParcelable returns null for it. writeStringList writes -1 for a null list and
 * createStringArrayList returns null for it.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.exploreWidgets.dto.ExploreWidgetsBaseImageContainerDto
import com.google.gson.annotations.SerializedName

data class AppsMiniappsCatalogItemPayloadListItemDto(
    @SerializedName("title")
    private val title: String,
    @SerializedName("section_id")
    private val sectionId: String,
    @SerializedName("logo")
    private val logo: ExploreWidgetsBaseImageContainerDto? = null,
    @SerializedName("colors")
    private val colors: List<String>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Title and section id are non-null, which the creator's readString()!! calls depend on.
        writeString(title)
        writeString(sectionId)
        writeParcelable(logo, flags)
        writeStringList(colors)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsMiniappsCatalogItemPayloadListItemDto> =
            ListItemDtoCreator()
    }

    class ListItemDtoCreator : Parcelable.Creator<AppsMiniappsCatalogItemPayloadListItemDto> {
        override fun createFromParcel(parcel: Parcel): AppsMiniappsCatalogItemPayloadListItemDto {
            return with(parcel) {
                AppsMiniappsCatalogItemPayloadListItemDto(
                    readString()!!,
                    readString()!!,
                    readParcelable(AppsMiniappsCatalogItemPayloadListItemDto::class.java.classLoader),
                    createStringArrayList()
                )
            }
        }

        override fun newArray(size: Int): Array<AppsMiniappsCatalogItemPayloadListItemDto?> =
            arrayOfNulls(size)
    }
}
