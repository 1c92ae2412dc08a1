package com.vk.api.generated.catalog.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import com.vk.dto.common.id.UserId

/**
 * A community item of the catalog.
 *
 * @param groupId - Community ID
 * @param screenId - Screen the item opens
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class CatalogGroupsItemDto(
    @SerializedName("group_id")
    val groupId: UserId? = null,
    @SerializedName("screen_id")
    val screenId: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(groupId)
        parcel.writeValue(screenId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogGroupsItemDto> = object : Parcelable.Creator<CatalogGroupsItemDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): CatalogGroupsItemDto {
                val loader = CatalogGroupsItemDto::class.java.classLoader
                return CatalogGroupsItemDto(
                    groupId = parcel.readValue(loader) as UserId?,
                    screenId = parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<CatalogGroupsItemDto?> = arrayOfNulls(size)
        }
    }
}
