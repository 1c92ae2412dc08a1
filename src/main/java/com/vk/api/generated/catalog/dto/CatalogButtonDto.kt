package com.vk.api.generated.catalog.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import com.vk.api.generated.base.dto.BaseLinkButtonActionDto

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
    val options: List<CatalogButtonOptionDto>? = null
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
                    options = parcel.readArrayList(loader) as List<CatalogButtonOptionDto>?
                )
            }

            override fun newArray(size: Int): Array<CatalogButtonDto?> = arrayOfNulls(size)
        }
    }
}
