package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A point of a gradient.
 *
 * @param color - Hex color of the point, without '#'
 * @param position - Position of the point
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class BaseGradientPointDto(
    @SerializedName("color")
    val color: String? = null,
    @SerializedName("position")
    val position: Float
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(color)
        parcel.writeValue(position)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseGradientPointDto> = object : Parcelable.Creator<BaseGradientPointDto> {
            override fun createFromParcel(parcel: Parcel): BaseGradientPointDto {
                val loader = BaseGradientPointDto::class.java.classLoader
                return BaseGradientPointDto(
                    color = parcel.readValue(loader) as String?,
                    position = parcel.readValue(loader) as Float
                )
            }

            override fun newArray(size: Int): Array<BaseGradientPointDto?> = arrayOfNulls(size)
        }
    }
}
