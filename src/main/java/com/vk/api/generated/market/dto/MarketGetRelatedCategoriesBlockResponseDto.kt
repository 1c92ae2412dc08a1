/*
 * Wraps an optional related categories block from the JSON key "related_categories_block". In a
 * Parcel it is written as a presence flag followed, when present, by the block's own fields.
 */
package com.vk.api.generated.market.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class MarketGetRelatedCategoriesBlockResponseDto(
    @SerializedName("related_categories_block")
    private val relatedCategoriesBlock: MarketRelatedCategoriesBlockDto? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes 0 for null and 1 before the block's fields. CREATOR reads this flag first and
        // only then decides whether to call MarketRelatedCategoriesBlockDto.CREATOR.
        if (relatedCategoriesBlock == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            relatedCategoriesBlock.writeToParcel(dest, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MarketGetRelatedCategoriesBlockResponseDto> =
            object : Parcelable.Creator<MarketGetRelatedCategoriesBlockResponseDto> {
                override fun createFromParcel(parcel: Parcel): MarketGetRelatedCategoriesBlockResponseDto =
                    MarketGetRelatedCategoriesBlockResponseDto(
                        relatedCategoriesBlock = if (parcel.readInt() != 0) {
                            MarketRelatedCategoriesBlockDto.CREATOR.createFromParcel(parcel)
                        } else {
                            null
                        },
                    )

                override fun newArray(size: Int): Array<MarketGetRelatedCategoriesBlockResponseDto?> = arrayOfNulls(size)
            }
    }
}
