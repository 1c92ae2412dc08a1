package com.vk.api.generated.classifieds.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Currency of a salary.
 *
 * @param id - Currency ID
 * @param name - Currency name
 * @param title - Currency sign
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class ClassifiedsWorkiCurrencyDto(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("title")
    val title: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(name)
        parcel.writeValue(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClassifiedsWorkiCurrencyDto> = object : Parcelable.Creator<ClassifiedsWorkiCurrencyDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ClassifiedsWorkiCurrencyDto {
                val loader = ClassifiedsWorkiCurrencyDto::class.java.classLoader
                return ClassifiedsWorkiCurrencyDto(
                    id = parcel.readValue(loader) as Int,
                    name = parcel.readValue(loader) as String?,
                    title = parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<ClassifiedsWorkiCurrencyDto?> = arrayOfNulls(size)
        }
    }
}
