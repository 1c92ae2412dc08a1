/*
 * Carries tab bar settings: an optional animation string and an optional list of items, filled by
 * Gson from the annotated JSON keys. The parcel layout is the string, then a presence flag, a
 * count and each item. createFromParcel reads these back in that same order.
 */
package com.vk.api.generated.tabbar.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class TabbarGetSettingsResponseDto(
    @SerializedName("animation_switch_empty")
    val animationSwitchEmpty: String? = null,
    @SerializedName("items")
    val items: List<TabbarItemDto>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString encodes null by itself, so this field needs no presence flag, unlike items.
        parcel.writeString(animationSwitchEmpty)
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            items.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<TabbarGetSettingsResponseDto> {
        override fun createFromParcel(parcel: Parcel): TabbarGetSettingsResponseDto {
            val animationSwitchEmpty = parcel.readString()
            val items = if (parcel.readInt() == 0) {
                null
            } else {
                // n is the count written before the items. For example, with 2 items, two
                // TabbarItemDto records are read in sequence, leaving the parcel positioned after
                // them.
                val n = parcel.readInt()
                val list = ArrayList<TabbarItemDto>(n)
                for (i in 0 until n) list.add(TabbarItemDto.CREATOR.createFromParcel(parcel))
                list
            }
            return TabbarGetSettingsResponseDto(animationSwitchEmpty, items)
        }

        override fun newArray(size: Int) = arrayOfNulls<TabbarGetSettingsResponseDto?>(size)
    }
}
