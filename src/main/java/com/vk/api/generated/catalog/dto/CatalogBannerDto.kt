package com.vk.api.generated.catalog.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import com.vk.api.generated.base.dto.BaseImageDto
import com.vk.api.generated.base.dto.BaseLinkButtonDto

/**
 * A banner of the catalog.
 *
 * @param id - Banner ID
 * @param title - Banner title
 * @param domain - Banner domain
 * @param photoUrl - URL of the banner photo
 * @param images - Banner image in different sizes
 * @param buttons - Banner buttons
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class CatalogBannerDto(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("domain")
    val domain: String? = null,
    @SerializedName("photo_url")
    val photoUrl: String? = null,
    @SerializedName("images")
    val images: List<BaseImageDto>? = null,
    @SerializedName("buttons")
    val buttons: List<BaseLinkButtonDto>? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(title)
        parcel.writeValue(domain)
        parcel.writeValue(photoUrl)
        parcel.writeValue(images)
        parcel.writeValue(buttons)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogBannerDto> = object : Parcelable.Creator<CatalogBannerDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): CatalogBannerDto {
                val loader = CatalogBannerDto::class.java.classLoader
                return CatalogBannerDto(
                    id = parcel.readValue(loader) as Int?,
                    title = parcel.readValue(loader) as String?,
                    domain = parcel.readValue(loader) as String?,
                    photoUrl = parcel.readValue(loader) as String?,
                    images = parcel.readValue(loader) as List<BaseImageDto>?,
                    buttons = parcel.readValue(loader) as List<BaseLinkButtonDto>?
                )
            }

            override fun newArray(size: Int): Array<CatalogBannerDto?> = arrayOfNulls(size)
        }
    }
}
