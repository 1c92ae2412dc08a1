/*
 * Holds one page of available action-link items: a count, the list of items and an optional
 * next_from string, mapped from JSON and passed through Android Parcels. The list goes into the
 * Parcel as a length prefix followed by each element, and createFromParcel reads that prefix to
 * size and fill an ArrayList. Both methods keep the order count, list size, items, nextFrom, and
 * changing one without the other misreads every later field.
 */
package com.vk.api.generated.actionLinks.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ActionLinksGetAvailableItemsResponseDto(
    @SerializedName("count")
    private val count: Int,
    @SerializedName("items")
    private val items: List<ActionLinksActionDto>,
    @SerializedName("next_from")
    private val nextFrom: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.count)
        // The reader sizes the list from this prefix, not from count, so count and the real number
        // of items may differ without harm.
        dest.writeInt(this.items.size)
        this.items.forEach {
            dest.writeParcelable(it, flags)
        }
        dest.writeString(this.nextFrom)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ActionLinksGetAvailableItemsResponseDto> = object :
            Parcelable.Creator<ActionLinksGetAvailableItemsResponseDto> {
            override fun createFromParcel(parcel: Parcel): ActionLinksGetAvailableItemsResponseDto =
                ActionLinksGetAvailableItemsResponseDto(
                    count = parcel.readInt(),
                    items = run {
                        // With three items this reads 3, allocates capacity 3 and calls
                        // readParcelable three times; a prefix of 0 gives an empty list and skips
                        // straight to nextFrom.
                        val size = parcel.readInt()
                        val list = ArrayList<ActionLinksActionDto>(size)
                        repeat(size) {
                            list.add(
                                parcel.readParcelable<ActionLinksActionDto>(
                                    ActionLinksGetAvailableItemsResponseDto::class.java.classLoader)!!)
                        }
                        list
                    },
                    nextFrom = parcel.readString(),
                )

            override fun newArray(size: Int): Array<ActionLinksGetAvailableItemsResponseDto?> =
                arrayOfNulls(size)
        }
    }
}
