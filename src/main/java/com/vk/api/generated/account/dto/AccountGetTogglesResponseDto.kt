package com.vk.api.generated.account.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel

/**
 * Toggles of the signed-in user.
 *
 * @param toggles - Toggles
 * @param version - Version of the toggles set
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class AccountGetTogglesResponseDto(
    @SerializedName("toggles")
    val toggles: List<AccountToggleDto>,
    @SerializedName("version")
    val version: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(toggles)
        parcel.writeValue(version)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountGetTogglesResponseDto> = object : Parcelable.Creator<AccountGetTogglesResponseDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): AccountGetTogglesResponseDto {
                val loader = AccountGetTogglesResponseDto::class.java.classLoader
                return AccountGetTogglesResponseDto(
                    toggles = parcel.readValue(loader) as List<AccountToggleDto>,
                    version = parcel.readValue(loader) as Int
                )
            }

            override fun newArray(size: Int): Array<AccountGetTogglesResponseDto?> = arrayOfNulls(size)
        }
    }
}
