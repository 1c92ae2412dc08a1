/*
 * Wraps a list of user topics and their count, and serializes them to an Android Parcel and back.
 * Items are written first, as a size followed by each topic inline, and the count comes after
 * them. createFromParcel reads the fields in the same order, and CREATOR exposes it to the
 * framework.
 */
package com.vk.api.generated.newsfeed.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class NewsfeedGetUserTopicsResponseDto(
    @SerializedName("items") private val items: List<NewsfeedUserTopicDto>,
    @SerializedName("count") private val count: Int,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(items.size)
        for (el in items) el.writeToParcel(dest, flags)
        dest.writeInt(count)
    }

    class ParcelCreator : Parcelable.Creator<NewsfeedGetUserTopicsResponseDto> {
        override fun createFromParcel(parcel: Parcel): NewsfeedGetUserTopicsResponseDto {
            val itemsSize = parcel.readInt()
            val items = ArrayList<NewsfeedUserTopicDto>(itemsSize)
            repeat(itemsSize) { items.add(NewsfeedUserTopicDto.CREATOR.createFromParcel(parcel)) }
            // The count is read only after all items are consumed, matching its place after the
            // list in writeToParcel.
            val count = parcel.readInt()
            return NewsfeedGetUserTopicsResponseDto(
                items = items,
                count = count,
            )
        }
        override fun newArray(size: Int): Array<NewsfeedGetUserTopicsResponseDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsfeedGetUserTopicsResponseDto> = ParcelCreator()
    }
}
