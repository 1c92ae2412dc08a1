/*
 * Picks, from several sized copies of one image, the URL that fits a requested area. Construction
 * splits the list by whether getAspectRatio() is at least 1.0 and sorts each group by pixel area
 * once. urlFor then searches the group that matches the target's side of that split. Parcelling
 * writes the original, unsorted list, so a restored instance splits and sorts it again in its
 * constructor.
 */
package com.vk.tv.domain.model

import android.os.Parcel
import android.os.Parcelable

internal class TvMultiImage(private val images: List<Pair<TvSize, TvUrl>>) : TvImage {
    private val largeFirst: List<Pair<TvSize, TvUrl>>
    private val smallFirst: List<Pair<TvSize, TvUrl>>

    init {
        val (largeFirst, smallFirst) = images.partition { (size, _) ->
            size.getAspectRatio() >= 1.0f
        }

        // both groups are ordered by ascending area
        this.largeFirst = largeFirst.sortedWith(compareBy<Pair<TvSize, TvUrl>> { it.first.width * it.first.height })
        this.smallFirst = smallFirst.sortedWith(compareBy<Pair<TvSize, TvUrl>> { it.first.width * it.first.height })
    }

    /**
     * Example: if largeFirst holds 100x100, 400x300 and 800x600, a 500x400 target (area 200000)
     * skips 10000 and 120000 and returns the 800x600 URL (480000). A 1000x1000 target finds
     * nothing that covers it and gets the 100x100 URL.
     */
    override fun urlFor(targetArea: TvSize): TvUrl {
        val imagesBySize = when {
            // Falls back to the other group when the matching one is empty, so EMPTY is returned
            // only when the whole list is empty.
            targetArea.getAspectRatio() >= 1.0f -> largeFirst.ifEmpty { smallFirst }
            else -> smallFirst.ifEmpty { largeFirst }
        }
        val target = targetArea.width * targetArea.height

        // smallest image that covers the requested area, else the first one
        return imagesBySize.firstOrNull { (size, _) -> size.width * size.height >= target }?.second
            ?: imagesBySize.firstOrNull()?.second
            ?: TvUrl.EMPTY
    }

    companion object CREATOR : Parcelable.Creator<TvMultiImage> {
        override fun createFromParcel(parcel: Parcel): TvMultiImage? {
            // Reads the count, then that many size and URL pairs, in the order writeToParcel wrote
            // them.
            val n = parcel.readInt()
            val images = ArrayList<Pair<TvSize, TvUrl>>(n)

            repeat(n) {
                images.add(TvSize.CREATOR.createFromParcel(parcel) to TvUrl.CREATOR.createFromParcel(parcel))
            }

            return TvMultiImage(images)
        }

        override fun newArray(size: Int): Array<out TvMultiImage?>? {
            return kotlin.arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Writes the count and then each pair in input order, which is exactly the layout
     * createFromParcel reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(images.size)

        for (pair in images) {
            pair.first.writeToParcel(parcel, flags)
            pair.second.writeToParcel(parcel, flags)
        }
    }
}
