package com.vk.api.generated.account.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import com.vk.api.generated.users.dto.UsersUserFullDto

/**
 * Users of the accounts signed in together.
 *
 * @param items - Users of the accounts
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class AccountGetMultiResponseDto(
    @SerializedName("items")
    val items: List<UsersUserFullDto>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(items)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountGetMultiResponseDto> = object : Parcelable.Creator<AccountGetMultiResponseDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): AccountGetMultiResponseDto {
                val loader = AccountGetMultiResponseDto::class.java.classLoader
                return AccountGetMultiResponseDto(
                    items = parcel.readValue(loader) as List<UsersUserFullDto>
                )
            }

            override fun newArray(size: Int): Array<AccountGetMultiResponseDto?> = arrayOfNulls(size)
        }
    }
}
