package com.vk.api.generated.utils.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel

/**
 * The object a screen name stands for.
 *
 * @param type - Object type
 * @param objectId - Object ID
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class UtilsDomainResolvedDto(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("object_id")
    val objectId: Int? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(type)
        parcel.writeValue(objectId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UtilsDomainResolvedDto> = object : Parcelable.Creator<UtilsDomainResolvedDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): UtilsDomainResolvedDto {
                val loader = UtilsDomainResolvedDto::class.java.classLoader
                return UtilsDomainResolvedDto(
                    type = parcel.readValue(loader) as String?,
                    objectId = parcel.readValue(loader) as Int?
                )
            }

            override fun newArray(size: Int): Array<UtilsDomainResolvedDto?> = arrayOfNulls(size)
        }
    }
}
