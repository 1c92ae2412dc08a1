package com.vk.api.generated.base.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel

/**
 * A result code with its message.
 *
 * @param code - Result code
 * @param message - Result message
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class BaseCodeMessageDto(
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(code)
        parcel.writeValue(message)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseCodeMessageDto> = object : Parcelable.Creator<BaseCodeMessageDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): BaseCodeMessageDto {
                val loader = BaseCodeMessageDto::class.java.classLoader
                return BaseCodeMessageDto(
                    code = parcel.readValue(loader) as Int,
                    message = parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<BaseCodeMessageDto?> = arrayOfNulls(size)
        }
    }
}
