package com.vk.api.generated.classifieds.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Kinds of employment a job offer allows.
 *
 * @param remote - Remote work
 * @param noExperience - No experience needed
 * @param partTime - Part-time work
 * @param watch - Rotational work
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class ClassifiedsWorkiAvailabilityDto(
    @SerializedName("remote")
    val remote: Boolean = false,
    @SerializedName("no_experience")
    val noExperience: Boolean = false,
    @SerializedName("parttime")
    val partTime: Boolean = false,
    @SerializedName("watch")
    val watch: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(remote)
        parcel.writeValue(noExperience)
        parcel.writeValue(partTime)
        parcel.writeValue(watch)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClassifiedsWorkiAvailabilityDto> = object : Parcelable.Creator<ClassifiedsWorkiAvailabilityDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ClassifiedsWorkiAvailabilityDto {
                val loader = ClassifiedsWorkiAvailabilityDto::class.java.classLoader
                return ClassifiedsWorkiAvailabilityDto(
                    remote = parcel.readValue(loader) as Boolean,
                    noExperience = parcel.readValue(loader) as Boolean,
                    partTime = parcel.readValue(loader) as Boolean,
                    watch = parcel.readValue(loader) as Boolean
                )
            }

            override fun newArray(size: Int): Array<ClassifiedsWorkiAvailabilityDto?> = arrayOfNulls(size)
        }
    }
}
