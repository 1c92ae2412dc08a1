package com.vk.api.generated.account.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel

/**
 * Toggles without a signed-in user.
 *
 * @param toggles - Toggles
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class AccountGetTogglesAnonymResponseDto(
    @SerializedName("toggles")
    val toggles: List<AccountToggleDto>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(toggles)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountGetTogglesAnonymResponseDto> = object : Parcelable.Creator<AccountGetTogglesAnonymResponseDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): AccountGetTogglesAnonymResponseDto {
                val loader = AccountGetTogglesAnonymResponseDto::class.java.classLoader
                return AccountGetTogglesAnonymResponseDto(
                    toggles = parcel.readValue(loader) as List<AccountToggleDto>
                )
            }

            override fun newArray(size: Int): Array<AccountGetTogglesAnonymResponseDto?> = arrayOfNulls(size)
        }
    }
}
