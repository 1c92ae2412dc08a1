/*
 * Holds the result of fetching action links by tag: limit, count and the list of items, mapped
 * from JSON keys and moved through Android Parcels. writeToParcel writes the two integers, then
 * the list length and each item, and createFromParcel reads them back in that order. Since a
 * Parcel is read by position only, adding or reordering a field needs the same change in both
 * methods.
 */
package com.vk.api.generated.actionLinks.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ActionLinksGetByTagResponseDto(
    @SerializedName("limit")
    private val limit: Int,
    @SerializedName("count")
    private val count: Int,
    @SerializedName("items")
    private val items: List<ActionLinksActionDto>,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.limit)
        dest.writeInt(this.count)
        // The list length is written apart from count, because the reader needs the exact number
        // of element entries that follow.
        dest.writeInt(this.items.size)
        this.items.forEach {
            dest.writeParcelable(it, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ActionLinksGetByTagResponseDto> = object :
            Parcelable.Creator<ActionLinksGetByTagResponseDto> {
            override fun createFromParcel(parcel: Parcel): ActionLinksGetByTagResponseDto =
                ActionLinksGetByTagResponseDto(
                    limit = parcel.readInt(),
                    count = parcel.readInt(),
                    items = run {
                        // For two items the reader takes 2 from here and reads two Parcelables;
                        // any element read back as null throws on the !!, because the list holds
                        // non-null items.
                        val size = parcel.readInt()
                        val list = ArrayList<ActionLinksActionDto>(size)
                        repeat(size) {
                            list.add(
                                parcel.readParcelable<ActionLinksActionDto>(
                                    ActionLinksGetByTagResponseDto::class.java.classLoader)!!)
                        }
                        list
                    },
                )

            override fun newArray(size: Int): Array<ActionLinksGetByTagResponseDto?> =
                arrayOfNulls(size)
        }
    }
}
