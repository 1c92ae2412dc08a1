package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Ad settings of an app.
 *
 * @param adsGroupId - ID of the group the ads come from
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class AppsAppAdConfigDto(
    @SerializedName("ads_group_id")
    val adsGroupId: Int? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(adsGroupId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsAppAdConfigDto> = object : Parcelable.Creator<AppsAppAdConfigDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): AppsAppAdConfigDto {
                val loader = AppsAppAdConfigDto::class.java.classLoader
                return AppsAppAdConfigDto(
                    adsGroupId = parcel.readValue(loader) as Int?
                )
            }

            override fun newArray(size: Int): Array<AppsAppAdConfigDto?> = arrayOfNulls(size)
        }
    }
}
