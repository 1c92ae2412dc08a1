/*
 * Holds a tab item's required string id and optional style. The parcel stores id and then style as
 * strings, and CREATOR reads them in the same order.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AccountTabbarItemDto(
    @SerializedName("id")
    private val id: String,
    @SerializedName("style")
    private val style: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        // writeString accepts null, so a missing style round-trips as null without a separate
        // presence flag.
        writeString(style)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountTabbarItemDto> = object : Parcelable.Creator<AccountTabbarItemDto> {
            override fun createFromParcel(parcel: Parcel): AccountTabbarItemDto = with(parcel) {
                AccountTabbarItemDto(
                    id = readString()!!,
                    style = readString()
                )
            }

            override fun newArray(size: Int): Array<AccountTabbarItemDto?> = arrayOfNulls(size)
        }
    }
}
