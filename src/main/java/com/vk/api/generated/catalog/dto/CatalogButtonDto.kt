package com.vk.api.generated.catalog.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import com.vk.api.generated.base.dto.BaseImageDto
import com.vk.api.generated.base.dto.BaseLinkButtonActionDto
import com.vk.api.generated.base.dto.BaseLinkButtonStyleDto

/**
 * A button of the catalog.
 *
 * @param id - Button ID
 * @param title - Button title
 * @param action - Button action
 * @param content - Button content
 * @param description - Button description
 * @param text - Button text
 * @param options - Options the button offers to choose from
 * @param sectionId - Section the button opens or switches to
 * @param style - Button style
 * @param icon - Icon name
 * @param images - Button images, normal then focused
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class CatalogButtonDto(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("action")
    val action: BaseLinkButtonActionDto? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("options")
    val options: List<CatalogButtonOptionDto>? = null,
    @SerializedName("section_id")
    val sectionId: String? = null,
    @SerializedName("style")
    val style: BaseLinkButtonStyleDto? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("images")
    val images: List<BaseImageDto>? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(title)
        parcel.writeValue(action)
        parcel.writeValue(content)
        parcel.writeValue(description)
        parcel.writeValue(text)
        parcel.writeList(options)
        parcel.writeValue(sectionId)
        parcel.writeValue(style)
        parcel.writeValue(icon)
        parcel.writeList(images)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogButtonDto> = object : Parcelable.Creator<CatalogButtonDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): CatalogButtonDto {
                val loader = CatalogButtonDto::class.java.classLoader
                return CatalogButtonDto(
                    id = parcel.readValue(loader) as String?,
                    title = parcel.readValue(loader) as String?,
                    action = parcel.readValue(loader) as BaseLinkButtonActionDto?,
                    content = parcel.readValue(loader) as String?,
                    description = parcel.readValue(loader) as String?,
                    text = parcel.readValue(loader) as String?,
                    options = parcel.readArrayList(loader) as List<CatalogButtonOptionDto>?,
                    sectionId = parcel.readValue(loader) as String?,
                    style = parcel.readValue(loader) as BaseLinkButtonStyleDto?,
                    icon = parcel.readValue(loader) as String?,
                    images = parcel.readArrayList(loader) as List<BaseImageDto>?
                )
            }

            override fun newArray(size: Int): Array<CatalogButtonDto?> = arrayOfNulls(size)
        }
    }
}
