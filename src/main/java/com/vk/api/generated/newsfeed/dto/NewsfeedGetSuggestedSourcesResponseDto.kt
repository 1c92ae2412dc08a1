/*
 * Carries a total count and a list of subscription items from a Gson response, and flattens them
 * into an Android Parcel and back. Each item goes through writeParcelable, which records the
 * item's class name. createFromParcel therefore restores each item with readParcelable, using this
 * class's class loader, after reading the count and the list size in the order they were written.
 */
package com.vk.api.generated.newsfeed.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.users.dto.UsersSubscriptionsItemDto

/**
 * @param count - Total number
 */
data class NewsfeedGetSuggestedSourcesResponseDto(
    @SerializedName("count") private val count: Int,
    @SerializedName("items") private val items: List<UsersSubscriptionsItemDto>,
    ) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        dest.writeInt(items.size)
        for (el in items) dest.writeParcelable(el, flags)
    }

    class ParcelCreator : Parcelable.Creator<NewsfeedGetSuggestedSourcesResponseDto> {
        override fun createFromParcel(parcel: Parcel): NewsfeedGetSuggestedSourcesResponseDto {
            val count = parcel.readInt()
            val itemsSize = parcel.readInt()
            val items = ArrayList<UsersSubscriptionsItemDto>(itemsSize)
            repeat(itemsSize) {
                // The non-null assertion throws if the parcel yields null here, since the list's
                // element type does not allow nulls.
                items.add(parcel.readParcelable(NewsfeedGetSuggestedSourcesResponseDto::class.java.classLoader)!!)
            }
            return NewsfeedGetSuggestedSourcesResponseDto(
                count = count,
                items = items,
            )
        }

        override fun newArray(size: Int): Array<NewsfeedGetSuggestedSourcesResponseDto?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsfeedGetSuggestedSourcesResponseDto> = ParcelCreator()
    }
}
