/*
 * Carries the list of media filters handed to the all-filters screen, written to and read from a
 * Parcel by hand. The element count is written first, then each item, and the creator reads them
 * back in the same order.
 */
package com.vk.tv.features.allsearchfilters

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.media.TvMedia

data class TvAllFiltersArguments(
    val filters: List<TvMedia>,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The layout is an Int count followed by that many parcelables, and createFromParcel must read
     * exactly this order.
     */
    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        val list = filters
        dest.writeInt(list.size)
        list.forEach { dest.writeParcelable(it, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvAllFiltersArguments> =
            object : Parcelable.Creator<TvAllFiltersArguments> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): TvAllFiltersArguments {
                    val size = parcel.readInt()
                    val list = ArrayList<TvMedia?>(size)
                    var i = 0
                    // Reads exactly the count written first, so a count of zero yields an empty
                    // list.
                    while (i != size) {
                        list.add(parcel.readParcelable(TvAllFiltersArguments::class.java.classLoader))
                        i++
                    }
                    // The cast treats every element read back as a non-null TvMedia.
                    return TvAllFiltersArguments(filters = list as List<TvMedia>)
                }

                override fun newArray(size: Int): Array<TvAllFiltersArguments?> = arrayOfNulls(size)
            }
    }
}
