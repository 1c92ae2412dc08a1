package com.vk.api.generated.base.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel

/**
 * A counter of an object, such as its comments, reposts or tags.
 *
 * @param count - Items number
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class BaseObjectCountDto(
    @SerializedName("count")
    val count: Int? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(count)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseObjectCountDto> = object : Parcelable.Creator<BaseObjectCountDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): BaseObjectCountDto {
                val loader = BaseObjectCountDto::class.java.classLoader
                return BaseObjectCountDto(
                    count = parcel.readValue(loader) as Int?
                )
            }

            override fun newArray(size: Int): Array<BaseObjectCountDto?> = arrayOfNulls(size)
        }
    }
}
