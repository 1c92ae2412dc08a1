/*
 * Holds the extended orders response, made of a count, the orders and optional community details,
 * parsed by Gson and made parcelable. Orders are written with their own writeToParcel, so no type
 * tag precedes them. Groups go through writeParcelable, which stores each element's class name
 * with it. Reading follows the same order: count, then the order size and records, then the groups
 * flag, size and elements.
 */
package com.vk.api.generated.market.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto

/**
 * Ответ на получение расширенного списка заказов
 *
 * @param groups - Информация о сообществах
 */
data class MarketGetOrdersExtendedResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<MarketOrderDto>,
    @SerializedName("groups")
    val groups: List<GroupsGroupFullDto>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }
        // A null groups list becomes a single 0; otherwise a 1 precedes the size, so an empty list
        // (1, 0) stays distinct from null (0).
        if (groups == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(groups.size)
            groups.forEach { dest.writeParcelable(it, flags) }
        }
    }

    companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MarketGetOrdersExtendedResponseDto> =
            object : Parcelable.Creator<MarketGetOrdersExtendedResponseDto> {
                // The suppression covers the cast at the return, which turns the list built with
                // nullable elements into List<GroupsGroupFullDto>? without a runtime check.
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): MarketGetOrdersExtendedResponseDto {
                    val count = parcel.readInt()
                    val itemsSize = parcel.readInt()
                    val items = ArrayList<MarketOrderDto>(itemsSize)
                    for (i in 0 until itemsSize) {
                        items.add(MarketOrderDto.CREATOR.createFromParcel(parcel))
                    }
                    val hasGroups = parcel.readInt() != 0
                    val groups = if (hasGroups) {
                        val groupsSize = parcel.readInt()
                        val list = ArrayList<GroupsGroupFullDto?>(groupsSize)
                        for (i in 0 until groupsSize) {
                            // readParcelable resolves the class name that writeParcelable stored,
                            // using the class loader that loaded this DTO.
                            list.add(parcel.readParcelable(MarketGetOrdersExtendedResponseDto::class.java.classLoader))
                        }
                        list
                    } else {
                        null
                    }
                    return MarketGetOrdersExtendedResponseDto(count, items, groups as List<GroupsGroupFullDto>?)
                }

                override fun newArray(size: Int): Array<MarketGetOrdersExtendedResponseDto?> = arrayOfNulls(size)
            }
    }
}
