/*
 * Holds an NFT list response (a success flag, a list of items and a count) that Gson fills from
 * JSON keys through @SerializedName and that Android can pass between components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must stay mirror images. Each nullable field goes out
 * as an int presence marker (0 for null, 1 otherwise) followed by its value, in the order success,
 * items, count, and is read back in that same order.
 */
package com.vk.api.generated.nft.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class NftGetListDto(
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("items")
    val items: List<NftGetListItemDto>? = null,
    @SerializedName("count")
    val count: Int? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Example: success = true, items = null, count = 5 writes the ints 1, 1, 0, 1, 5.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        when(success) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                // A Parcel has no Boolean slot here, so the value is written as 1 or 0 and read
                // back with != 0.
                dest.writeInt(if (success) 1 else 0)
            }
        }
        when(items) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(items.size)
                // writeParcelable records each item's class name before its data, which is why the
                // reader must supply a class loader.
                items.forEach { dest.writeParcelable(it, flags) }
            }
        }
        when(count) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(count)
            }
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<NftGetListDto> = object :
                Parcelable.Creator<NftGetListDto> {
            override fun createFromParcel(parcel: Parcel): NftGetListDto = NftGetListDto(
                success = when(parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt() != 0
                },
                items = when(parcel.readInt()) {
                    0 -> null
                    else -> {
                        val size = parcel.readInt()
                        val list = ArrayList<NftGetListItemDto>(size)
                        for(i in 0 until size) {
                            // The class loader of this class resolves the item type, and !! throws
                            // if an item comes back null.
                            list.add(parcel.readParcelable<NftGetListItemDto>(NftGetListDto::class.java.classLoader)!!)
                        }
                        list
                    }
                },
                count = when(parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt()
                }
            )

            override fun newArray(size: Int): Array<NftGetListDto?> = arrayOfNulls(size)
        }
    }
}
