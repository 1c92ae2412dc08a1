package com.vk.api.generated.catalog.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseBoolIntDto

/**
 * One option of a catalog button, such as an interest of the onboarding chips.
 *
 * @param text - Option text
 * @param value - Option value
 * @param selected - Whether the option is chosen
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class CatalogButtonOptionDto(
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("value")
    val value: String? = null,
    @SerializedName("selected")
    val selected: BaseBoolIntDto? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(text)
        parcel.writeValue(value)
        parcel.writeValue(selected)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogButtonOptionDto> = object : Parcelable.Creator<CatalogButtonOptionDto> {
            override fun createFromParcel(parcel: Parcel): CatalogButtonOptionDto {
                val loader = CatalogButtonOptionDto::class.java.classLoader
                return CatalogButtonOptionDto(
                    text = parcel.readValue(loader) as String?,
                    value = parcel.readValue(loader) as String?,
                    selected = parcel.readValue(loader) as BaseBoolIntDto?
                )
            }

            override fun newArray(size: Int): Array<CatalogButtonOptionDto?> = arrayOfNulls(size)
        }
    }
}
