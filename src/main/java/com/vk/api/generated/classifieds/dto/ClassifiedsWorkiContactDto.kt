package com.vk.api.generated.classifieds.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Contact of a job offer.
 *
 * @param linkToProfile - Link to the profile
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class ClassifiedsWorkiContactDto(
    @SerializedName("link_to_profile")
    val linkToProfile: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(linkToProfile)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClassifiedsWorkiContactDto> = object : Parcelable.Creator<ClassifiedsWorkiContactDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ClassifiedsWorkiContactDto {
                val loader = ClassifiedsWorkiContactDto::class.java.classLoader
                return ClassifiedsWorkiContactDto(
                    linkToProfile = parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<ClassifiedsWorkiContactDto?> = arrayOfNulls(size)
        }
    }
}
