/*
 * Holds a total count and a list of promotion lists mapped by Gson, and moves them through an
 * Android Parcel. writeToParcel writes the count, then the list size, then each item, and
 * ParcelCreator reads them back in that same order. CREATOR exposes the creator to the framework.
 */
package com.vk.api.generated.newsfeed.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class NewsfeedGetPromotionListsResponseDto(
    @SerializedName("count") private val count: Int,
    @SerializedName("items") private val items: List<NewsfeedPromotionListDto>,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        // The size prefix tells createFromParcel how many items to read. Items are written inline
        // with no class name, so the reader must call NewsfeedPromotionListDto.CREATOR itself.
        dest.writeInt(items.size)
        for (el in items) el.writeToParcel(dest, flags)
    }

    class ParcelCreator : Parcelable.Creator<NewsfeedGetPromotionListsResponseDto> {
        override fun createFromParcel(parcel: Parcel): NewsfeedGetPromotionListsResponseDto {
            val count = parcel.readInt()
            val itemsSize = parcel.readInt()
            val items = ArrayList<NewsfeedPromotionListDto>(itemsSize)
            repeat(itemsSize) { items.add(NewsfeedPromotionListDto.CREATOR.createFromParcel(parcel)) }
            return NewsfeedGetPromotionListsResponseDto(
                count = count,
                items = items,
            )
        }
        override fun newArray(size: Int): Array<NewsfeedGetPromotionListsResponseDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsfeedGetPromotionListsResponseDto> = ParcelCreator()
    }
}
