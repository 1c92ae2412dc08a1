/*
 * Bundles optional coordinates, a place, a map flag and a geotag type, and moves them through a
 * Parcel. The nullable fields use three encodings. Coordinates go through writeParcelable, which
 * can itself carry null. Place and showmap get an explicit 0/1 presence flag. Type is written as a
 * nullable string. createFromParcel reads the fields back in the same order.
 */
package com.vk.api.generated.base.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class BaseGeoDto(
    @field:SerializedName("coordinates") val coordinates: BaseGeoCoordinatesDto? = null,
    @field:SerializedName("place") val place: BasePlaceDto? = null,
    @field:SerializedName("showmap") val showmap: Int? = null,
    /** Тип геометки. */
    @field:SerializedName("type") val type: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(coordinates, flags)
        // The place is written inline with its own writeToParcel, so the reader calls
        // BasePlaceDto.CREATOR directly instead of readParcelable.
        if (place == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            place.writeToParcel(dest, flags)
        }
        // A showmap of 0 still writes a 1 flag followed by 0, so it stays distinct from null.
        if (showmap == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(showmap)
        }
        dest.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseGeoDto> = object : Parcelable.Creator<BaseGeoDto> {
            override fun createFromParcel(parcel: Parcel): BaseGeoDto {
                val _coordinates = parcel.readParcelable<BaseGeoCoordinatesDto>(BaseGeoDto::class.java.classLoader)
                val _place = if (parcel.readInt() != 0) {
                    BasePlaceDto.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
                val _showmap = if (parcel.readInt() != 0) {
                    parcel.readInt()
                } else {
                    null
                }
                val _type = parcel.readString()
                return BaseGeoDto(coordinates = _coordinates, place = _place, showmap = _showmap,
                        type = _type)
            }

            override fun newArray(size: Int): Array<BaseGeoDto?> = arrayOfNulls(size)
        }
    }
}
