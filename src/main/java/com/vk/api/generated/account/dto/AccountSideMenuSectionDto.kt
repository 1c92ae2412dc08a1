/*
 * Holds one list of side-menu items, filled by Gson from the JSON key "items" and passed between
 * Android components as a Parcelable. writeToParcel stores the item count and then each item.
 * CREATOR reads the same count and rebuilds the items in the same order, so the two sides must
 * change together.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AccountSideMenuSectionDto(
    @SerializedName("items")
    private val items: List<AccountSideMenuItemDto>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // The count goes first so the reader knows how many items follow; an empty list writes
        // only 0.
        writeInt(items.size)
        items.forEach { it.writeToParcel(this, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountSideMenuSectionDto> = object : Parcelable.Creator<AccountSideMenuSectionDto> {
            override fun createFromParcel(parcel: Parcel): AccountSideMenuSectionDto = with(parcel) {
                val size = readInt()
                // The list is sized from the count written above, and each item is read back by
                // its own type's CREATOR in the order it was written.
                val items = ArrayList<AccountSideMenuItemDto>(size)
                repeat(size) { items.add(AccountSideMenuItemDto.CREATOR.createFromParcel(this)) }
                AccountSideMenuSectionDto(
                    items = items
                )
            }

            override fun newArray(size: Int): Array<AccountSideMenuSectionDto?> = arrayOfNulls(size)
        }
    }
}
