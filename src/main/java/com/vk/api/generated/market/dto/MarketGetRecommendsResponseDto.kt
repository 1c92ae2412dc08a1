/*
 * Models a recommendations response with a count, required items, and optional variants, groups
 * and blockData, and writes it into a Parcel. Every list, including items, writes each element
 * with writeParcelable and reads it back with readParcelable. blockData instead uses its own
 * writeToParcel and CREATOR behind a presence flag. The layout is count, then the item size and
 * items, then flagged variants, flagged groups and flagged blockData. Moving any write without its
 * matching read shifts every later field.
 */
package com.vk.api.generated.market.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto

public data class MarketGetRecommendsResponseDto(
    @SerializedName("count")
    private val count: Int,
    @SerializedName("items")
    private val items: List<MarketMarketItemDto>,
    @SerializedName("variants")
    private val variants: List<MarketMarketItemDto>? = null,
    @SerializedName("groups")
    private val groups: List<GroupsGroupFullDto>? = null,
    @SerializedName("block_data")
    private val blockData: MarketBlockDataDto? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        // items is non-null, so it gets only a size prefix and no presence flag.
        dest.writeInt(items.size)
        for (i in items) {
            dest.writeParcelable(i, flags)
        }
        // 0 marks null variants, and 1 is followed by the size and elements. An empty list is
        // written as 1, 0 and reads back as empty, not null.
        if (variants == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(variants.size)
            for (i in variants) {
                dest.writeParcelable(i, flags)
            }
        }
        if (groups == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(groups.size)
            for (i in groups) {
                dest.writeParcelable(i, flags)
            }
        }
        // blockData is written inline with no class header, so the reader must call
        // MarketBlockDataDto.CREATOR. For example, null writes only 0, and a present value writes
        // 1 and then its fields.
        if (blockData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            blockData.writeToParcel(dest, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MarketGetRecommendsResponseDto> =
            object : Parcelable.Creator<MarketGetRecommendsResponseDto> {
                // The suppression covers the casts at construction, which turn lists of nullable
                // elements from readParcelable into the declared types.
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): MarketGetRecommendsResponseDto {
                    val count = parcel.readInt()
                    val itemsLength = parcel.readInt()
                    val items = ArrayList<MarketMarketItemDto?>(itemsLength).apply {
                        repeat(itemsLength) {
                            add(parcel.readParcelable(MarketGetRecommendsResponseDto::class.java.classLoader))
                        }
                    }
                    // A nonzero flag means writeToParcel had a non-null variants list, and a size
                    // follows.
                    val variants = if (parcel.readInt() != 0) {
                        val variantsLength = parcel.readInt()
                        ArrayList<MarketMarketItemDto?>(variantsLength).apply {
                            repeat(variantsLength) {
                                add(parcel.readParcelable(MarketGetRecommendsResponseDto::class.java.classLoader))
                            }
                        }
                    } else {
                        null
                    }
                    val groups: ArrayList<GroupsGroupFullDto?>? = if (parcel.readInt() != 0) {
                        val groupsLength = parcel.readInt()
                        ArrayList<GroupsGroupFullDto?>(groupsLength).apply {
                            repeat(groupsLength) {
                                add(parcel.readParcelable(MarketGetRecommendsResponseDto::class.java.classLoader))
                            }
                        }
                    } else {
                        null
                    }
                    // This flag is the last value written, so it must be read here even when
                    // blockData is null.
                    val blockData = if (parcel.readInt() != 0) {
                        MarketBlockDataDto.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    }
                    return MarketGetRecommendsResponseDto(
                        count = count,
                        items = items as List<MarketMarketItemDto>,
                        variants = variants as List<MarketMarketItemDto>?,
                        groups = groups as List<GroupsGroupFullDto>?,
                        blockData = blockData,
                    )
                }

                override fun newArray(size: Int): Array<MarketGetRecommendsResponseDto?> = arrayOfNulls(size)
            }
    }
}
