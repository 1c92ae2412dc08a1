/*
 * Carries one error entry with an index, a code and a description text, read from JSON by Gson.
 * The parcel holds the two ints and then the string, and CREATOR reads them back in that same
 * order.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AccountSwitcherInfoErrorDto(
    @SerializedName("index")
    private val `index`: Int,
    @SerializedName("code")
    private val code: Int,
    @SerializedName("description")
    private val description: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // Write order (index, code, description) must match the read order in createFromParcel, or
        // the fields would swap.
        writeInt(index)
        writeInt(code)
        writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountSwitcherInfoErrorDto> = object : Parcelable.Creator<AccountSwitcherInfoErrorDto> {
            override fun createFromParcel(parcel: Parcel): AccountSwitcherInfoErrorDto = with(parcel) {
                AccountSwitcherInfoErrorDto(
                    index = readInt(),
                    code = readInt(),
                    description = readString()!!
                )
            }

            override fun newArray(size: Int): Array<AccountSwitcherInfoErrorDto?> = arrayOfNulls(size)
        }
    }
}
