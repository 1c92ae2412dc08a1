/*
 * Loads one page of a GROUPS_ITEMS catalog block through an Rx single and maps it into a
 * TvMediaContainer. The filters are encoded as query params and sent only when there are any. The
 * response is mapped inside map: the loader for the next page goes into loaders under key when the
 * block reports both id and nextFrom, and the group content goes into actions under the same key.
 * The parcel format writes the nullable count as a presence flag followed by the value, and
 * CREATOR must read the fields back in exactly the order writeToParcel writes them.
 */
package com.vk.tv.data.network.catalog.rx.loader

import android.os.Parcel
import android.os.Parcelable

import catalogapi.catalogApiService

import com.vk.api.generated.catalog.dto.CatalogBlockDataTypeDto
import com.vk.api.generated.catalog.dto.CatalogBlockItemsDto
import com.vk.tv.data.common.rx.TvMediaLoader
import com.vk.tv.domain.model.TvContentFilter
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.utils.network.prepareForRx

import mappers.GroupsItemsMapper
import mappers.ProfilesMapper

import queryparams.buildQueryParams

import reactive.SingleResult

import rxcall.rxRequest
import rxcall.toSingleResult

internal class TvGroupItemsLoader(
    private val blockId: String,
    private val startFrom: String,
    private val count: Int?,
    private val key: Set<TvMediaContentType>,
    private val filters: List<TvContentFilter>,
) : TvMediaLoader() {

    override fun loadContainer(): SingleResult<TvMediaContainer> {
        return rxRequest(
            prepareForRx(
                catalogApiService().getBlockItems(
                    blockId,
                    startFrom,
                    count,
                    // Filters are sent only when there are any
                    filters = buildQueryParams { params ->
                        for (filter in filters) {
                            params.put(filter.key, filter.value)
                        }
                    }.toString().takeIf { filters.isNotEmpty() },
                ),
            ),
        )
            .toSingleResult()
            .map { response: CatalogBlockItemsDto ->
                val block = response.block
                    ?.takeIf { it.dataType == CatalogBlockDataTypeDto.GROUPS_ITEMS }
                // The block is null when it is missing or has another type. Unlike the suspending
                // videos loader, this does not fail: there is simply no next page and the content
                // list is empty.
                val id = block?.id
                val nextFrom = block?.nextFrom
                val groupsBlockLoader = if (id != null && nextFrom != null) {
                    TvGroupItemsLoader(
                        blockId = id,
                        startFrom = nextFrom,
                        count = count,
                        key = key,
                        filters = filters,
                    )
                } else {
                    null
                }

                // The profiles and groups from the response are passed in, each empty when absent,
                // and the mapper is then given the block's group items.
                val profilesMapper = ProfilesMapper(response.profiles.orEmpty(), response.groups.orEmpty())
                val content = GroupsItemsMapper(profilesMapper, block?.groupsItems.orEmpty())

                // The group content goes into actions rather than a contents map, and loaders
                // stays empty when there is no next page.
                TvMediaContainer(
                    loaders = buildMap {
                        if (groupsBlockLoader != null) {
                            this[key] = groupsBlockLoader
                        }
                    },
                    actions = mapOf(
                        key to content.groupsContent(),
                    ),
                )
            }
    }

    @Suppress("unused")
    override fun describeContents(): Int = 0

    /**
     * The write order is blockId, startFrom, count, the key size and names, then the filter count
     * and filters. CREATOR depends on this exact sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(blockId)
        dest.writeString(startFrom)
        // Nullable count: 0 when absent, otherwise 1 followed by the value
        if (count == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(count)
        }
        dest.writeInt(key.size)
        key.forEach { dest.writeString(it.name) }
        dest.writeInt(filters.size)
        filters.forEach { dest.writeParcelable(it, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TvGroupItemsLoader> {
            override fun createFromParcel(parcel: Parcel): TvGroupItemsLoader {
                val blockId = parcel.readString()!!
                val startFrom = parcel.readString()!!
                // A zero flag means null. For example, a count of 20 is written as 1, 20 and read
                // back as 20, and a count of 0 is written as 1, 0 and still comes back as 0.
                val count = parcel.readInt().takeIf { it != 0 }?.let {
                    parcel.readInt()
                }
                val keySize = parcel.readInt()
                // The LinkedHashSet keeps the key types in the order they were written, and
                // valueOf throws on an unknown name.
                val key = LinkedHashSet<TvMediaContentType>(keySize)
                repeat(keySize) {
                    key.add(TvMediaContentType.valueOf(parcel.readString()!!))
                }
                val filtersSize = parcel.readInt()
                val filters = MutableList(filtersSize) {
                    // The non-null assertion turns a missing filter entry into an exception while
                    // the parcel is being read.
                    parcel.readParcelable<TvContentFilter>(TvGroupItemsLoader::class.java.classLoader)!!
                }
                return TvGroupItemsLoader(
                    blockId = blockId,
                    startFrom = startFrom,
                    count = count,
                    key = key,
                    filters = filters,
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<TvGroupItemsLoader?>(size)
        }
    }
}
