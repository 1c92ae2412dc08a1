package com.vk.api.generated.catalog.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel

/**
 * A catalog block announced by a section before its content is loaded.
 *
 * @param id - Block ID
 * @param title - Block title
 * @param subtitle - Block subtitle
 * @param dataType - Kind of data the block holds
 * @param layout - How the block is laid out
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class CatalogStubBlockDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("subtitle")
    val subtitle: String,
    @SerializedName("data_type")
    val dataType: CatalogBlockDataTypeDto,
    @SerializedName("layout")
    val layout: CatalogLayoutDto
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(title)
        parcel.writeValue(subtitle)
        parcel.writeValue(dataType)
        parcel.writeValue(layout)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogStubBlockDto> = object : Parcelable.Creator<CatalogStubBlockDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): CatalogStubBlockDto {
                val loader = CatalogStubBlockDto::class.java.classLoader
                return CatalogStubBlockDto(
                    id = parcel.readValue(loader) as String,
                    title = parcel.readValue(loader) as String,
                    subtitle = parcel.readValue(loader) as String,
                    dataType = parcel.readValue(loader) as CatalogBlockDataTypeDto,
                    layout = parcel.readValue(loader) as CatalogLayoutDto
                )
            }

            override fun newArray(size: Int): Array<CatalogStubBlockDto?> = arrayOfNulls(size)
        }
    }
}
