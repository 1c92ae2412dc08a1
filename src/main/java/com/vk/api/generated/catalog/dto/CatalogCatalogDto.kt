package com.vk.api.generated.catalog.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel

/**
 * The catalog: its sections and the one shown first.
 *
 * @param defaultSection - ID of the section shown first
 * @param sections - Sections of the catalog
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class CatalogCatalogDto(
    @SerializedName("default_section")
    val defaultSection: String? = null,
    @SerializedName("sections")
    val sections: List<CatalogSectionDto>? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(defaultSection)
        parcel.writeValue(sections)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogCatalogDto> = object : Parcelable.Creator<CatalogCatalogDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): CatalogCatalogDto {
                val loader = CatalogCatalogDto::class.java.classLoader
                return CatalogCatalogDto(
                    defaultSection = parcel.readValue(loader) as String?,
                    sections = parcel.readValue(loader) as List<CatalogSectionDto>?
                )
            }

            override fun newArray(size: Int): Array<CatalogCatalogDto?> = arrayOfNulls(size)
        }
    }
}
