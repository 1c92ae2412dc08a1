package com.vk.api.generated.base.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel

/**
 * What a link button does.
 *
 * @param type - Action type
 * @param url - Action URL
 * @param target - Where the action is carried out
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class BaseLinkButtonActionDto(
    @SerializedName("type")
    val type: BaseLinkButtonActionTypeDto,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("target")
    val target: BaseOwnerButtonActionTargetDto? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(type)
        parcel.writeValue(url)
        parcel.writeValue(target)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseLinkButtonActionDto> = object : Parcelable.Creator<BaseLinkButtonActionDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): BaseLinkButtonActionDto {
                val loader = BaseLinkButtonActionDto::class.java.classLoader
                return BaseLinkButtonActionDto(
                    type = parcel.readValue(loader) as BaseLinkButtonActionTypeDto,
                    url = parcel.readValue(loader) as String?,
                    target = parcel.readValue(loader) as BaseOwnerButtonActionTargetDto?
                )
            }

            override fun newArray(size: Int): Array<BaseLinkButtonActionDto?> = arrayOfNulls(size)
        }
    }
}
