/*
 * Models a recommendations response with a count, a required list of full items, and optional
 * variants and groups, and writes it into a Parcel field by field. writeToParcel and
 * createFromParcel share one positional layout. It holds count, then the item size and items,
 * then, for each optional list, a 0/1 flag followed by a size and the elements. Because Parcel
 * reads are positional, any change to order or encoding on one side must be made on the other.
 */
package com.vk.api.generated.market.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto

public data class MarketGetRecommendsExtendedResponseDto(
    @SerializedName("count")
    private val count: Int,
    @SerializedName("items")
    private val items: List<MarketMarketItemFullDto>,
    @SerializedName("variants")
    private val variants: List<MarketMarketItemFullDto>? = null,
    @SerializedName("groups")
    private val groups: List<GroupsGroupFullDto>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        // Items are written with no class header, so the reader must call
        // MarketMarketItemFullDto.CREATOR directly. The size prefix tells it how many records to
        // pull.
        dest.writeInt(items.size)
        for (i in items) {
            i.writeToParcel(dest, flags)
        }
        // Flag 0 means null, and flag 1 is followed by a size and the elements. For example, two
        // variants give 1, 2 and two records, and an empty list gives 1, 0, so empty stays
        // distinct from null.
        if (variants == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(variants.size)
            for (i in variants) {
                i.writeToParcel(dest, flags)
            }
        }
        if (groups == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(groups.size)
            for (i in groups) {
                // writeParcelable puts each group's class name before its fields, unlike items and
                // variants, so the reader must use readParcelable here.
                dest.writeParcelable(i, flags)
            }
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MarketGetRecommendsExtendedResponseDto> =
            object : Parcelable.Creator<MarketGetRecommendsExtendedResponseDto> {
                // The suppression covers the cast of groups from a list of nullable elements to
                // the declared non-null element type.
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): MarketGetRecommendsExtendedResponseDto {
                    val count = parcel.readInt()
                    // Reads follow the write order exactly: count, then the items length, then
                    // that many item records.
                    val itemsLength = parcel.readInt()
                    val items = ArrayList<MarketMarketItemFullDto>(itemsLength).apply {
                        repeat(itemsLength) {
                            add(MarketMarketItemFullDto.CREATOR.createFromParcel(parcel))
                        }
                    }
                    val variants = if (parcel.readInt() != 0) {
                        val variantsLength = parcel.readInt()
                        ArrayList<MarketMarketItemFullDto>(variantsLength).apply {
                            repeat(variantsLength) {
                                add(MarketMarketItemFullDto.CREATOR.createFromParcel(parcel))
                            }
                        }
                    } else {
                        null
                    }
                    val groups: ArrayList<GroupsGroupFullDto?>? = if (parcel.readInt() != 0) {
                        val groupsLength = parcel.readInt()
                        ArrayList<GroupsGroupFullDto?>(groupsLength).apply {
                            repeat(groupsLength) {
                                // readParcelable resolves the written class name with this DTO's
                                // class loader and returns a nullable value, so the list is built
                                // with nullable elements.
                                add(parcel.readParcelable(MarketGetRecommendsExtendedResponseDto::class.java.classLoader))
                            }
                        }
                    } else {
                        null
                    }
                    return MarketGetRecommendsExtendedResponseDto(
                        count = count,
                        items = items,
                        variants = variants,
                        groups = groups as List<GroupsGroupFullDto>?,
                    )
                }

                override fun newArray(size: Int): Array<MarketGetRecommendsExtendedResponseDto?> = arrayOfNulls(size)
            }
    }
}
