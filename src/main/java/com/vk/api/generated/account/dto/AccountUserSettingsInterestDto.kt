/*
 * Pairs a required title string with a required value string, both filled from JSON by Gson.
 * writeToParcel stores title and then value, and CREATOR reads them in that order; changing either
 * side alone would swap the two fields.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AccountUserSettingsInterestDto(
    @SerializedName("title")
    private val title: String,
    @SerializedName("value")
    private val value: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(title)
        writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountUserSettingsInterestDto> = object : Parcelable.Creator<AccountUserSettingsInterestDto> {
            override fun createFromParcel(parcel: Parcel): AccountUserSettingsInterestDto = with(parcel) {
                AccountUserSettingsInterestDto(
                    title = readString()!!,
                    value = readString()!!
                )
            }

            override fun newArray(size: Int): Array<AccountUserSettingsInterestDto?> = arrayOfNulls(size)
        }
    }
}
