/*
 * Describes a tab bar: a list of tab items plus an optional "hide_titles" flag. The parcel holds
 * the item count, each item in order, then a presence flag and, when present, the boolean as 0 or
 * 1. CREATOR must read every item before the flag because the flag sits after them.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AccountTabbarDto(
    @SerializedName("items")
    private val items: List<AccountTabbarItemDto>,
    @SerializedName("hide_titles")
    private val hideTitles: Boolean? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(items.size)
        items.forEach { it.writeToParcel(this, flags) }
        // Two ints encode three states: null writes [0], false writes [1, 0] and true writes [1,
        // 1].
        if(hideTitles == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (hideTitles) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountTabbarDto> = object : Parcelable.Creator<AccountTabbarDto> {
            override fun createFromParcel(parcel: Parcel): AccountTabbarDto = with(parcel) {
                val size = readInt()
                val items = ArrayList<AccountTabbarItemDto>(size)
                repeat(size) { items.add(AccountTabbarItemDto.CREATOR.createFromParcel(this)) }
                AccountTabbarDto(
                    items = items,
                    hideTitles = if(readInt() == 0) null else readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<AccountTabbarDto?> = arrayOfNulls(size)
        }
    }
}
