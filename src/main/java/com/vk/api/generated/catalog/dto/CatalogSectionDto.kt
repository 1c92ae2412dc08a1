package com.vk.api.generated.catalog.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel

/**
 * A section of the catalog.
 *
 * @param id - Section ID
 * @param title - Section title
 * @param type - Section type
 * @param subtitle - Section subtitle
 * @param footer - Section footer
 * @param stubBlocks - Blocks announced before their content is loaded
 * @param blocks - Blocks of the section
 * @param sections - Nested sections
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class CatalogSectionDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("subtitle")
    val subtitle: String,
    @SerializedName("footer")
    val footer: String,
    @SerializedName("stub_blocks")
    val stubBlocks: List<CatalogStubBlockDto>? = null,
    @SerializedName("blocks")
    val blocks: List<CatalogBlockDto>? = null,
    @SerializedName("sections")
    val sections: List<CatalogSectionDto>? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(title)
        parcel.writeValue(type)
        parcel.writeValue(subtitle)
        parcel.writeValue(footer)
        parcel.writeValue(stubBlocks)
        parcel.writeValue(blocks)
        parcel.writeValue(sections)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogSectionDto> = object : Parcelable.Creator<CatalogSectionDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): CatalogSectionDto {
                val loader = CatalogSectionDto::class.java.classLoader
                return CatalogSectionDto(
                    id = parcel.readValue(loader) as String,
                    title = parcel.readValue(loader) as String,
                    type = parcel.readValue(loader) as String?,
                    subtitle = parcel.readValue(loader) as String,
                    footer = parcel.readValue(loader) as String,
                    stubBlocks = parcel.readValue(loader) as List<CatalogStubBlockDto>?,
                    blocks = parcel.readValue(loader) as List<CatalogBlockDto>?,
                    sections = parcel.readValue(loader) as List<CatalogSectionDto>?
                )
            }

            override fun newArray(size: Int): Array<CatalogSectionDto?> = arrayOfNulls(size)
        }
    }
}
