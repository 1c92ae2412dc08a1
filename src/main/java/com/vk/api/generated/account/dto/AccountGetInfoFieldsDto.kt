/*
 * Parcels a constant by its Kotlin name and rebuilds it with valueOf, so the parcel can be read
 * back only while the constant names stay the same.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Optional account fields a request asks for; sent by value.
 */
enum class AccountGetInfoFieldsDto(val value: String) : Parcelable {
;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountGetInfoFieldsDto> = object : Parcelable.Creator<AccountGetInfoFieldsDto> {
            // A null string fails at !!, and a name that matches no constant makes valueOf throw
            // IllegalArgumentException.
            override fun createFromParcel(parcel: Parcel): AccountGetInfoFieldsDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<AccountGetInfoFieldsDto?> = arrayOfNulls(size)
        }
    }
}
