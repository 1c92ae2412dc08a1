/*
 * Describes a country by id and title, with an optional list of its cities. It is written to a
 * Parcel in a fixed field order that createFromParcel reads back in the same sequence.
 */
package com.vk.api.generated.base.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class BaseCountryWithCitiesDto(
    @field:SerializedName("id") val id: Int,
    @field:SerializedName("title") val title: String,
    @field:SerializedName("cities") val cities: List<BaseCityDto>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        // A 0 flag marks a missing list. Otherwise the code writes a 1 flag, then the count, then
        // each city as a parcelable; three cities give 1, 3 and the three cities.
        if (cities == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(cities.size)
            cities.forEach { city -> dest.writeParcelable(city, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseCountryWithCitiesDto> = object :
                Parcelable.Creator<BaseCountryWithCitiesDto> {
            override fun createFromParcel(parcel: Parcel): BaseCountryWithCitiesDto {
                val _id = parcel.readInt()
                // The title must not be null, so the assertion throws if the parcel holds a null
                // string here.
                val _title = parcel.readString()!!
                val _cities = if (parcel.readInt() != 0) {
                    val _arrayCount = parcel.readInt()
                    val _array = ArrayList<BaseCityDto>(_arrayCount)
                    repeat(_arrayCount) {
                        // Each city is read with this class's class loader and asserted non-null,
                        // which matches writeParcelable on the write side.
                        _array.add(parcel.readParcelable<BaseCityDto>(BaseCountryWithCitiesDto::class.java.classLoader)!!)
                    }
                    _array
                } else {
                    null
                }
                return BaseCountryWithCitiesDto(id = _id, title = _title, cities = _cities)
            }

            override fun newArray(size: Int): Array<BaseCountryWithCitiesDto?> = arrayOfNulls(size)
        }
    }
}
