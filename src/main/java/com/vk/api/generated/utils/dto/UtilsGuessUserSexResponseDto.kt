package com.vk.api.generated.utils.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import com.vk.api.generated.base.dto.BaseSexDto

/**
 * The sex guessed from a name.
 *
 * @param sex - Sex guessed from the name
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class UtilsGuessUserSexResponseDto(
    @SerializedName("sex")
    val sex: BaseSexDto? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(sex)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UtilsGuessUserSexResponseDto> = object : Parcelable.Creator<UtilsGuessUserSexResponseDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): UtilsGuessUserSexResponseDto {
                val loader = UtilsGuessUserSexResponseDto::class.java.classLoader
                return UtilsGuessUserSexResponseDto(
                    sex = parcel.readValue(loader) as BaseSexDto?
                )
            }

            override fun newArray(size: Int): Array<UtilsGuessUserSexResponseDto?> = arrayOfNulls(size)
        }
    }
}
