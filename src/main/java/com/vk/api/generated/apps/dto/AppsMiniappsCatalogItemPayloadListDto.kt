/*
 * Holds a list type and its entries as a Gson-filled Parcelable. writeToParcel writes the type,
 * then the entry count, then each entry. The creator reads the type, then runs the item creator as
 * many times as the count says and builds a mutable list. An empty list writes a count of 0 and
 * reads back as an empty list.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AppsMiniappsCatalogItemPayloadListDto(
    @SerializedName("type")
    private val type: AppsMiniappsCatalogItemPayloadListTypeDto,
    @SerializedName("items")
    private val items: List<AppsMiniappsCatalogItemPayloadListItemDto>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        type.writeToParcel(this, flags)
        writeInt(items.size)
        items.forEach { it.writeToParcel(this, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsMiniappsCatalogItemPayloadListDto> = ListDtoCreator()
    }

    class ListDtoCreator : Parcelable.Creator<AppsMiniappsCatalogItemPayloadListDto> {
        override fun createFromParcel(parcel: Parcel): AppsMiniappsCatalogItemPayloadListDto {
            return with(parcel) {
                AppsMiniappsCatalogItemPayloadListDto(
                    AppsMiniappsCatalogItemPayloadListTypeDto.CREATOR.createFromParcel(this),
                    mutableListOf<AppsMiniappsCatalogItemPayloadListItemDto>().apply {
                        repeat(readInt()) {
                            // this@with passes the parcel, not the list that apply binds to this.
                            add(AppsMiniappsCatalogItemPayloadListItemDto.CREATOR.createFromParcel(this@with))
                        }
                    }
                )
            }
        }

        override fun newArray(size: Int): Array<AppsMiniappsCatalogItemPayloadListDto?> =
            arrayOfNulls(size)
    }
}
