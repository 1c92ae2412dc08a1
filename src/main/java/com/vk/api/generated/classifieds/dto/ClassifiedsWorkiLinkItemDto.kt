package com.vk.api.generated.classifieds.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A job offer shown in a link.
 *
 * @param company - Company name
 * @param profession - Profession
 * @param city - City
 * @param distance - Distance to the place of work
 * @param availability - Kinds of employment
 * @param salary - Salary
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class ClassifiedsWorkiLinkItemDto(
    @SerializedName("company")
    val company: String? = null,
    @SerializedName("profession")
    val profession: String? = null,
    @SerializedName("city")
    val city: String? = null,
    @SerializedName("distance")
    val distance: Double = 0.0,
    @SerializedName("availability")
    val availability: ClassifiedsWorkiAvailabilityDto? = null,
    @SerializedName("salary")
    val salary: ClassifiedsWorkiSalaryDto? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(company)
        parcel.writeValue(profession)
        parcel.writeValue(city)
        parcel.writeValue(distance)
        parcel.writeValue(availability)
        parcel.writeValue(salary)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClassifiedsWorkiLinkItemDto> = object : Parcelable.Creator<ClassifiedsWorkiLinkItemDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ClassifiedsWorkiLinkItemDto {
                val loader = ClassifiedsWorkiLinkItemDto::class.java.classLoader
                return ClassifiedsWorkiLinkItemDto(
                    company = parcel.readValue(loader) as String?,
                    profession = parcel.readValue(loader) as String?,
                    city = parcel.readValue(loader) as String?,
                    distance = parcel.readValue(loader) as Double,
                    availability = parcel.readValue(loader) as ClassifiedsWorkiAvailabilityDto?,
                    salary = parcel.readValue(loader) as ClassifiedsWorkiSalaryDto?
                )
            }

            override fun newArray(size: Int): Array<ClassifiedsWorkiLinkItemDto?> = arrayOfNulls(size)
        }
    }
}
