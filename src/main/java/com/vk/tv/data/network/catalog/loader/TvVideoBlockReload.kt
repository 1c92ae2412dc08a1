/*
 * Holds what is needed to reload a video block from a given position, and can be passed through a
 * Parcel. invoke builds a TvVideosBlockLoader from the stored id, position, countItems and filters
 * plus a fixed Videos and Streams content-type set, and returns its container. The parcel layout
 * is id, position, countItems, a filter count, then each filter, and CREATOR reads them back in
 * that order.
 */
package com.vk.tv.data.network.catalog.loader

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.TvContentFilter
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.container.TvMediaContainerLink

class TvVideoBlockReload(
    val id: String,
    val position: String,
    val countItems: Int,
    val filters: List<TvContentFilter>,
) : TvMediaContainerLink {
    /**
     * A fresh loader is built on each call, and the content-type set is not stored, so it is never
     * parcelled.
     */
    suspend fun invoke(): TvMediaContainer {
        val loader = TvVideosBlockLoader(
            id,
            position,
            countItems,
            setOf(TvMediaContentType.Videos, TvMediaContentType.Streams),
            filters,
        )

        return loader.loadContainer()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(id)
        writeString(position)
        writeInt(countItems)
        writeInt(filters.size)
        filters.forEach { filter ->
            writeParcelable(filter, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TvVideoBlockReload> = object : Parcelable.Creator<TvVideoBlockReload> {
            override fun createFromParcel(source: Parcel): TvVideoBlockReload {
                // The !! makes a missing string throw rather than yield a reload with a null id or
                // position.
                val id = source.readString()!!
                val position = source.readString()!!
                val countItems = source.readInt()
                val filterCount = source.readInt()
                val filters = mutableListOf<TvContentFilter>()
                repeat(filterCount) {
                    // Filters are read with this class's class loader, as many times as the count
                    // written by writeToParcel.
                    filters.add(source.readParcelable(TvVideoBlockReload::class.java.classLoader)!!)
                }
                return TvVideoBlockReload(id, position, countItems, filters)
            }

            override fun newArray(size: Int): Array<out TvVideoBlockReload?> {
                return arrayOfNulls(size)
            }
        }
    }
}
