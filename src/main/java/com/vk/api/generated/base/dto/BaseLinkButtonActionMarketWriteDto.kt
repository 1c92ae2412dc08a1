package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId

/**
 * A message to a market seller.
 *
 * @param ownerId - Seller ID
 * @param message - Message text
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class BaseLinkButtonActionMarketWriteDto(
    @SerializedName("owner_id")
    val ownerId: UserId,
    @SerializedName("message")
    val message: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(ownerId)
        parcel.writeValue(message)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseLinkButtonActionMarketWriteDto> = object : Parcelable.Creator<BaseLinkButtonActionMarketWriteDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): BaseLinkButtonActionMarketWriteDto {
                val loader = BaseLinkButtonActionMarketWriteDto::class.java.classLoader
                return BaseLinkButtonActionMarketWriteDto(
                    ownerId = parcel.readValue(loader) as UserId,
                    message = parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<BaseLinkButtonActionMarketWriteDto?> = arrayOfNulls(size)
        }
    }
}
