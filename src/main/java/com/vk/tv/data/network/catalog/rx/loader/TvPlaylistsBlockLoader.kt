/*
 * Loads a page of an albums catalog block, optionally narrowed by content filters, and builds a
 * TvMediaContainer with the playlists, a title for the block and a follow-up loader. load joins
 * the filters into a query string, requests the block's items with blockId, title and count, and
 * checks that the response block has the ALBUMS data type. It resolves owners through a
 * ProfileGroupMapper that PlaylistItemsMapper uses. All five constructor values are written to and
 * read back from a Parcel in one fixed order.
 */
package com.vk.tv.data.network.catalog.rx.loader

import android.os.Parcel
import android.os.Parcelable

import apirequest.ApiRequests

import b51.s_2

import catalogapi.CatalogServices

import com.vk.api.generated.catalog.dto.CatalogBlockDataTypeDto
import com.vk.api.generated.catalog.dto.CatalogBlockItemsDto
import com.vk.tv.data.common.rx.TvMediaLoader
import com.vk.tv.domain.model.TvContentFilter
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer

import mappers.PlaylistItemsMapper
import mappers.ProfileGroupMapper

import params.Params

import rxrequest.RxRequests
import rxrequest.toSource

class TvPlaylistsBlockLoader(
    val blockId: String,
    val title: String,
    val count: Int,
    val contentTypes: Set<TvMediaContentType>,
    val filters: List<TvContentFilter>,
) : TvMediaLoader() {
    override fun load(): s_2<TvMediaContainer> {
        val service = CatalogServices.create()
        // Each filter becomes one key/value entry in the query string passed as the filters
        // argument.
        val filtersQuery = Params.build { builder ->
            for (filter in filters) {
                builder.put(filter.key, filter.value)
            }
        }.toString()
        return RxRequests.wrap(
            ApiRequests.fromCall(
                service.getBlockItems(
                    blockId,
                    title,
                    count,
                    // filters are sent only when there are any
                    filters = if (filters.isNotEmpty()) filtersQuery else null,
                ),
            ),
        )
            .toSource()
            .z { items: CatalogBlockItemsDto ->
                val block = items.block?.takeIf { it.dataType == CatalogBlockDataTypeDto.ALBUMS }
                // Inside this lambda, blockId and blockTitle come from the response and shadow the
                // loader's own blockId property.
                val blockId = block?.id
                val blockTitle = block?.title
                // The follow-up loader keeps this loader's count, contentTypes and filters. Only
                // the id and title are replaced with the response's values.
                val blockLoader = if (blockId != null && blockTitle != null) {
                    TvPlaylistsBlockLoader(
                        blockId = blockId,
                        title = blockTitle,
                        count = count,
                        contentTypes = contentTypes,
                        filters = filters,
                    )
                } else {
                    null
                }

                val profiles = items.profiles ?: emptyList()
                val groups = items.groups ?: emptyList()
                // Profiles and groups from the same response are handed to the playlist mapper
                // together, and missing lists become empty.
                val profileGroupMapper = ProfileGroupMapper(profiles, groups)

                val blocks = items.playlists ?: emptyList()
                // The layout name is null when the block is missing, is not ALBUMS, or has no
                // layout.
                val itemsMapper = PlaylistItemsMapper(
                    profileGroupMapper,
                    blocks,
                    block?.layout?.name?.value,
                )

                // Without a badge, the title for contentTypes is an empty string, so titles always
                // holds exactly one entry.
                val seeMoreTitle = block?.badge?.text ?: ""

                TvMediaContainer(
                    loaders = buildMap {
                        blockLoader?.let { put(contentTypes, it) }
                    },
                    content = mapOf(
                        contentTypes to itemsMapper.map(),
                    ),
                    titles = mapOf(
                        contentTypes to seeMoreTitle,
                    ),
                )
            }
    }

    /**
     * Field order is blockId, title, count, the content-type count and names, then the filter
     * count and filters. It must stay in step with writeToParcel.
     */
    constructor(source: Parcel) : this(
        requireNotNull(source.readString()),
        requireNotNull(source.readString()),
        source.readInt(),
        run {
            val size = source.readInt()
            val result = LinkedHashSet<TvMediaContentType>(size)
            repeat(size) {
                result.add(TvMediaContentType.valueOf(requireNotNull(source.readString())))
            }
            result
        },
        run {
            val size = source.readInt()
            val result = ArrayList<TvContentFilter>(size)
            // Each filter is read with this class's class loader, and a null entry fails
            // requireNotNull.
            repeat(size) {
                result.add(
                    requireNotNull(
                        source.readParcelable<TvContentFilter>(TvPlaylistsBlockLoader::class.java.classLoader),
                    ),
                )
            }
            result
        },
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.blockId)
        dest.writeString(this.title)
        dest.writeInt(this.count)
        dest.writeInt(this.contentTypes.size)
        this.contentTypes.forEach {
            dest.writeString(it.name)
        }
        dest.writeInt(this.filters.size)
        this.filters.forEach {
            // Filters are written as Parcelables with the caller's flags, matching the
            // readParcelable calls in the Parcel constructor.
            dest.writeParcelable(it, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvPlaylistsBlockLoader> =
            object : Parcelable.Creator<TvPlaylistsBlockLoader> {
                override fun createFromParcel(source: Parcel): TvPlaylistsBlockLoader {
                    return TvPlaylistsBlockLoader(source)
                }

                override fun newArray(size: Int): Array<TvPlaylistsBlockLoader?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
