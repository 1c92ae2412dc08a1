/*
 * Carries a total count and a list of content items linked to a product, parsed by Gson and made
 * parcelable. writeToParcel writes totalCount, then the list size, then each item's record.
 * createFromParcel reads them back in that order through
 * MarketProductLinkedContentItemDto.CREATOR.
 */
package com.vk.api.generated.market.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * Объект, содержащий общее количество элементов и массив items
 */
data class MarketGetProductLinkedContentResponseDto(
    @SerializedName("total_count")
    val totalCount: Int,
    @SerializedName("items")
    val items: List<MarketProductLinkedContentItemDto>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // totalCount and items.size are written as two separate ints and restored independently of
        // each other.
        dest.writeInt(totalCount)
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MarketGetProductLinkedContentResponseDto> =
            object : Parcelable.Creator<MarketGetProductLinkedContentResponseDto> {
                override fun createFromParcel(parcel: Parcel): MarketGetProductLinkedContentResponseDto {
                    val totalCount = parcel.readInt()
                    val itemsSize = parcel.readInt()
                    val items = ArrayList<MarketProductLinkedContentItemDto>(itemsSize)
                    // Each pass consumes one item record, and reading more or fewer than itemsSize
                    // would misalign every value after it.
                    for (i in 0 until itemsSize) {
                        items.add(MarketProductLinkedContentItemDto.CREATOR.createFromParcel(parcel))
                    }
                    return MarketGetProductLinkedContentResponseDto(totalCount, items)
                }

                override fun newArray(size: Int): Array<MarketGetProductLinkedContentResponseDto?> = arrayOfNulls(size)
            }
    }
}
