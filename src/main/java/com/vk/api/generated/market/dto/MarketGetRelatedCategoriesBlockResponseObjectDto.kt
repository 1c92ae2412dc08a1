/*
 * Holds the same optional related categories block, JSON key and parcel layout as
 * MarketGetRelatedCategoriesBlockResponseDto: a presence flag, then the block's own fields when it
 * is present.
 */
package com.vk.api.generated.market.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class MarketGetRelatedCategoriesBlockResponseObjectDto(
    @SerializedName("related_categories_block")
    private val relatedCategoriesBlock: MarketRelatedCategoriesBlockDto? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // 0 means null and 1 means the block's fields follow. Without the flag, the reader could
        // not tell whether to decode a block.
        if (relatedCategoriesBlock == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            relatedCategoriesBlock.writeToParcel(dest, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MarketGetRelatedCategoriesBlockResponseObjectDto> =
            object : Parcelable.Creator<MarketGetRelatedCategoriesBlockResponseObjectDto> {
                override fun createFromParcel(parcel: Parcel): MarketGetRelatedCategoriesBlockResponseObjectDto =
                    MarketGetRelatedCategoriesBlockResponseObjectDto(
                        relatedCategoriesBlock = if (parcel.readInt() != 0) {
                            MarketRelatedCategoriesBlockDto.CREATOR.createFromParcel(parcel)
                        } else {
                            null
                        },
                    )

                override fun newArray(size: Int): Array<MarketGetRelatedCategoriesBlockResponseObjectDto?> =
                    arrayOfNulls(size)
            }
    }
}
