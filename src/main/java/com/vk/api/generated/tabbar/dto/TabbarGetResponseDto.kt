/*
 * Carries the tab bar response: a required title-visibility flag and an optional list of items,
 * filled by Gson from the annotated JSON keys. writeToParcel and createFromParcel mirror each
 * other field by field, so a change to one must be repeated in the other.
 */
package com.vk.api.generated.tabbar.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class TabbarGetResponseDto(
    @SerializedName("is_title_visible")
    val isTitleVisible: Boolean,
    @SerializedName("items")
    val items: List<TabbarItemDto>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isTitleVisible) 1 else 0)
        // Null stays distinct from an empty list: null writes only 0, and an empty list writes 1
        // then size 0, so it reads back as an empty list.
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            items.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<TabbarGetResponseDto> {
        override fun createFromParcel(parcel: Parcel): TabbarGetResponseDto {
            val isTitleVisible = parcel.readInt() != 0
            val items = if (parcel.readInt() == 0) {
                null
            } else {
                val n = parcel.readInt()
                val list = ArrayList<TabbarItemDto>(n)
                // Each item is rebuilt by TabbarItemDto's own creator and reads exactly what its
                // writeToParcel wrote, in list order.
                for (i in 0 until n) list.add(TabbarItemDto.CREATOR.createFromParcel(parcel))
                list
            }
            return TabbarGetResponseDto(isTitleVisible, items)
        }

        override fun newArray(size: Int) = arrayOfNulls<TabbarGetResponseDto?>(size)
    }
}
