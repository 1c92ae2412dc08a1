/*
 * Has the same fields and the same parcel layout as MarketGetProductLinkedContentResponseDto:
 * totalCount, then the item count, then each linked-content item's record, all read back in that
 * order. Gson maps total_count and items from JSON, and the Parcelable methods let the object pass
 * between Android components.
 */
package com.vk.api.generated.market.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * Объект, содержащий общее количество элементов и массив items
 */
data class MarketGetProductLinkedContentResponseObjectDto(
    @SerializedName("total_count")
    val totalCount: Int,
    @SerializedName("items")
    val items: List<MarketProductLinkedContentItemDto>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(totalCount)
        // The size prefix tells createFromParcel how many records follow, and an empty list writes
        // 0 with nothing after it.
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MarketGetProductLinkedContentResponseObjectDto> =
            object : Parcelable.Creator<MarketGetProductLinkedContentResponseObjectDto> {
                override fun createFromParcel(parcel: Parcel): MarketGetProductLinkedContentResponseObjectDto {
                    val totalCount = parcel.readInt()
                    val itemsSize = parcel.readInt()
                    // The capacity comes from the size prefix in the parcel, so the list is
                    // allocated once before any item is read.
                    val items = ArrayList<MarketProductLinkedContentItemDto>(itemsSize)
                    for (i in 0 until itemsSize) {
                        items.add(MarketProductLinkedContentItemDto.CREATOR.createFromParcel(parcel))
                    }
                    return MarketGetProductLinkedContentResponseObjectDto(totalCount, items)
                }

                override fun newArray(size: Int): Array<MarketGetProductLinkedContentResponseObjectDto?> = arrayOfNulls(size)
            }
    }
}
