package com.vk.api.generated.link.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The object a link leads to.
 *
 * @param ownerName - Name of the owner of the object
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class LinkTargetObjectDto(
    @SerializedName("owner_name")
    val ownerName: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(ownerName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinkTargetObjectDto> = object : Parcelable.Creator<LinkTargetObjectDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): LinkTargetObjectDto {
                val loader = LinkTargetObjectDto::class.java.classLoader
                return LinkTargetObjectDto(
                    ownerName = parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<LinkTargetObjectDto?> = arrayOfNulls(size)
        }
    }
}
