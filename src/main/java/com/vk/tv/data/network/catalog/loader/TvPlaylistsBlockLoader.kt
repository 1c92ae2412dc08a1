/*
 * Loads one page of a catalog block and turns its albums into playlists inside a TvMediaContainer.
 * loadContainer sends the block id, the start position, the page size and an optional JSON filter
 * string. It runs the request as a coroutine and reads the response's block, albums, profiles and
 * groups. When the block is of ALBUMS type and has both an id and a nextFrom, it creates a loader
 * of this same class for the next page, reusing count, contentTypes and filters. The loader is
 * Parcelable, so writeToParcel and the creator must keep the same field order.
 */
package com.vk.tv.data.network.catalog.loader

import android.os.Parcel
import android.os.Parcelable
import catalogapi.CatalogRequestFactory
import com.vk.api.generated.catalog.dto.CatalogBlockDataTypeDto
import com.vk.api.generated.catalog.dto.CatalogBlockItemsDto
import com.vk.api.request.coroutine.CoroutineRequests
import com.vk.tv.data.common.TvMediaLoader
import com.vk.tv.domain.model.TvContentFilter
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.utils.network.NetworkRequestAdapter
import json.JsonBuilder
import com.vk.tv.data.common.provider.ProfileRepository
import blocks.PlaylistsBlockContent

internal class TvPlaylistsBlockLoader(
    private val blockId: String,
    private val position: String,
    private val count: Int,
    private val contentTypes: Set<TvMediaContentType>,
    private val filters: List<TvContentFilter>,
) : TvMediaLoader() {

    override suspend fun loadContainer(): TvMediaContainer {
        val request = NetworkRequestAdapter.adapt(
            CatalogRequestFactory.create().getBlockItems(
                blockId = blockId,
                startFrom = position,
                count = count,
                // Filters are sent as a JSON context only when there are any
                filters = JsonBuilder.build {
                    // Each filter adds its key and value to the JSON object. The object is built
                    // even when the list is empty, but then takeIf turns the string into null.
                    filters.forEach {
                        put(it.key, it.value)
                    }
                }.toString().takeIf { filters.isNotEmpty() }
            )
        )

        val response = CoroutineRequests.wrap<CatalogBlockItemsDto>(request)
        val dataSection = response.execute()
        // Any other data type gives null here, so nextLoader and the style are null. The albums of
        // the response are still mapped.
        val nextBlockData = dataSection.block?.takeIf {
            it.dataType == CatalogBlockDataTypeDto.ALBUMS
        }
        // Loader for the next page of the same block
        val nextLoader = nextBlockData?.id?.let { nextBlockId ->
            nextBlockData.nextFrom?.let { nextBlockPosition ->
                TvPlaylistsBlockLoader(
                    blockId = nextBlockId,
                    position = nextBlockPosition,
                    count = count,
                    contentTypes = contentTypes,
                    filters = filters,
                )
            }
        }

        val owners = ProfileRepository(
            users = dataSection.profiles.orEmpty(),
            groups = dataSection.groups.orEmpty()
        )

        val playlistsMapper = PlaylistsBlockContent(
            items = dataSection.albums.orEmpty(),
            profiles = owners,
            style = nextBlockData?.layout?.name?.value,
        )

        // The loader map is empty on the last page. Otherwise the next loader sits under the same
        // contentTypes key as this page's playlists.
        return TvMediaContainer(
            buildMap<Set<TvMediaContentType>, TvMediaLoader> {
                nextLoader?.let { put(contentTypes, it) }
            },
            mapOf(contentTypes to playlistsMapper.toPlaylists())
        )
    }


    /**
     * Written order: blockId, position, count, the number of content types and their names, then
     * the number of filters and each filter. createFromParcel reads in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(blockId)
        writeString(position)
        writeInt(count)
        writeInt(contentTypes.size)
        contentTypes.forEach {
            writeString(it.name)
        }
        writeInt(filters.size)
        filters.forEach {
            writeParcelable(it, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TvPlaylistsBlockLoader> = PlaylistsBlockLoaderCreator()
    }

    class PlaylistsBlockLoaderCreator : Parcelable.Creator<TvPlaylistsBlockLoader> {

        override fun createFromParcel(parcel: Parcel) = parcel.run {
            TvPlaylistsBlockLoader(
                blockId = readString()!!,
                position = readString()!!,
                count = readInt(),
                contentTypes = readInt().let { size ->
                    LinkedHashSet<TvMediaContentType>(size).apply {
                        repeat(size) {
                            add(TvMediaContentType.valueOf(readString()!!))
                        }
                    }
                },
                filters = List(readInt()) {
                    readParcelable<TvContentFilter>(TvPlaylistsBlockLoader::class.java.classLoader)!!
                }
            )
        }

        override fun newArray(size: Int): Array<TvPlaylistsBlockLoader?> {
            return arrayOfNulls(size)
        }
    }
}
