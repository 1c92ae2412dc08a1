package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Options of a share action.
 *
 * @param isDirectMessageActionDisabled - Whether sending in a direct message is disabled
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class BaseLinkButtonActionShareOptionsDto(
    @SerializedName("is_direct_message_action_disabled")
    val isDirectMessageActionDisabled: Boolean? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(isDirectMessageActionDisabled)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseLinkButtonActionShareOptionsDto> = object : Parcelable.Creator<BaseLinkButtonActionShareOptionsDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): BaseLinkButtonActionShareOptionsDto {
                val loader = BaseLinkButtonActionShareOptionsDto::class.java.classLoader
                return BaseLinkButtonActionShareOptionsDto(
                    isDirectMessageActionDisabled = parcel.readValue(loader) as Boolean?
                )
            }

            override fun newArray(size: Int): Array<BaseLinkButtonActionShareOptionsDto?> = arrayOfNulls(size)
        }
    }
}
