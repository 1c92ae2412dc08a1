/*
 * Represents a named toggle with an enabled state and an optional string value. The parcel holds
 * enabled as an int, then name, then value, and CREATOR reads them back in that order.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AccountToggleDto(
    /**
     * Является ли пункт включенным
     */
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("name")
    val name: String,
    /**
     * Опциональное значение тоггла
     */
    @SerializedName("value")
    val value: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // The Boolean is written as 1 or 0; on read, any nonzero int counts as enabled.
        writeInt(if (enabled) 1 else 0)
        writeString(name)
        // value may be null, and writeString/readString handle null directly, so no flag int is
        // written here.
        writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountToggleDto> = object : Parcelable.Creator<AccountToggleDto> {
            override fun createFromParcel(parcel: Parcel): AccountToggleDto = with(parcel) {
                AccountToggleDto(
                    enabled = readInt() != 0,
                    name = readString()!!,
                    value = readString()
                )
            }

            override fun newArray(size: Int): Array<AccountToggleDto?> = arrayOfNulls(size)
        }
    }
}
