/*
 * Holds mutable video search filter state that can be copied from any SearchFilters, reset to
 * defaults and streamed through Serializer. The Serializer constructor and serializeTo must read
 * and write the same fields in the same order. Only location lives outside the SearchFilters
 * interface.
 */
package com.vk.search.model

import com.vk.core.serialize.Serializer
import searchfilters.SearchFilters

class VideoSearchFiltersImpl() : SearchFilters, Serializer.StreamParcelable {

    override var hd = false
    override var sort = 2
    override var contentType = 0
    override var sortOrder = 0
    override var quality = 0
    override var duration = 0
    override var live = false
    override var verified = false
    override var query: String? = null
    var location: String? = null
    override var category: String? = null
    override var subcategory: String? = null
    override var channel: String? = null
    override var owner: String? = null

    constructor(filter: SearchFilters) : this() {
        copyFrom(filter)
    }

    /**
     * Reads in the exact order serializeTo writes: hd, verified, sort, contentType, duration,
     * quality, sortOrder, live, query, location. Changing the order on one side alone corrupts
     * every value read after that point.
     */
    constructor(s: Serializer) : this() {
        hd = s.readBoolean()
        verified = s.readBoolean()
        sort = s.readInt()
        contentType = s.readInt()
        duration = s.readInt()
        quality = s.readInt()
        sortOrder = s.readInt()
        live = s.readBoolean()
        query = s.readString()
        location = s.readString()
    }

    override fun setSortOrderAndQuality(sortOrder: Int, quality: Int) {
        this.sortOrder = sortOrder
        this.quality = quality
    }

    override fun copy(): SearchFilters {
        // Copies through copyFrom, which cannot see location, so the copy starts with location
        // null.
        return VideoSearchFiltersImpl(this)
    }

    /**
     * Writes ten values. Category, subcategory, channel and owner are not written, so they come
     * back null after a round trip.
     */
    override fun serializeTo(s: Serializer) {
        s.writeBoolean(hd)
        s.writeBoolean(verified)
        s.writeInt(sort)
        s.writeInt(contentType)
        s.writeInt(duration)
        s.writeInt(quality)
        s.writeInt(sortOrder)
        s.writeBoolean(live)
        s.writeString(query)
        s.writeString(location)
    }

    override fun copyFrom(filter: SearchFilters) {
        hd = filter.hd
        sort = filter.sort
        contentType = filter.contentType
        sortOrder = filter.sortOrder
        quality = filter.quality
        duration = filter.duration
        live = filter.live
        verified = filter.verified
        query = filter.query
        category = filter.category
        subcategory = filter.subcategory
        channel = filter.channel
        owner = filter.owner
    }

    /**
     * Restores the same values as the property initializers, such as sort 2, but leaves query and
     * location unchanged.
     */
    override fun reset() {
        hd = false
        live = false
        verified = false
        sort = 2
        contentType = 0
        sortOrder = 0
        quality = 0
        duration = 0
        category = null
        subcategory = null
        channel = null
        owner = null
    }

    companion object {

        const val FORMAT_VERSION = 8

        /**
         * Rebuilds instances through the Serializer constructor. newArray returns an all-null
         * array of the requested size.
         */
        @JvmField
        val CREATOR: Serializer.Creator<VideoSearchFiltersImpl> =
            object : Serializer.Creator<VideoSearchFiltersImpl> {
                override fun createFromSerializer(s: Serializer): VideoSearchFiltersImpl {
                    return VideoSearchFiltersImpl(s)
                }

                override fun newArray(size: Int): Array<VideoSearchFiltersImpl?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
