/*
 * Pairs a required integer id with an optional integer expiry, both read from JSON. In the parcel,
 * the id comes first, then a presence flag, then the expiry only when it exists. CREATOR reads the
 * fields in exactly that order.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AccountSubscriptionsItemsInfoDto(
    @SerializedName("id")
    private val id: Int,
    @SerializedName("expires_date")
    private val expiresDate: Int? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(id)
        // A 0/1 flag marks null because writeInt cannot carry null. For example, a null
        // expiresDate writes [id, 0], while 5 writes [id, 1, 5].
        if(expiresDate == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(expiresDate)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountSubscriptionsItemsInfoDto> = object : Parcelable.Creator<AccountSubscriptionsItemsInfoDto> {
            override fun createFromParcel(parcel: Parcel): AccountSubscriptionsItemsInfoDto = with(parcel) {
                AccountSubscriptionsItemsInfoDto(
                    id = readInt(),
                    expiresDate = if(readInt() == 0) null else readInt()
                )
            }

            override fun newArray(size: Int): Array<AccountSubscriptionsItemsInfoDto?> = arrayOfNulls(size)
        }
    }
}
