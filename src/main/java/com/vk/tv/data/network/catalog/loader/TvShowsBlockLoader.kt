/*
 * Loads one page of a catalog block and maps it into a TvMediaContainer, and is Parcelable so a
 * loader can be stored and restored. loadContainer sends getBlockItems for id, starting at
 * position, with count items and optional filter JSON. applyToBlock then picks a mapper by the
 * block's data type. Only the albums branch fills the links map, with a loader for the next page
 * that carries the same count, key, section and filters; every other branch returns empty links.
 * writeToParcel and CREATOR must keep the same field order.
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
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.domain.model.stats.TvTrackCode
import com.vk.tv.utils.network.NetworkRequestAdapter
import json.JsonBuilder
import blocks.AlbumsBlockContent
import com.vk.tv.data.common.provider.BannerListMapper
import com.vk.tv.data.common.provider.ProfileRepository
import com.vk.tv.data.common.provider.CatalogFilterMapper
import mapper.TopshelfMapper
import mapper.VideoMusicStreamMixMapper

/**
 * Holds everything needed to fetch one page and to build the next page's loader; count is reused
 * for every later page.
 */
class TvShowsBlockLoader(
    val id: String,
    val position: String,
    val count: Int,
    val key: Set<TvMediaContentType>,
    val section: TvSection,
    val filters: List<TvContentFilter>,
) : TvMediaLoader() {
    /**
     * A null from applyToBlock (no block, no data type, or a type not handled) becomes a container
     * with empty links and contents instead of null.
     */
    override suspend fun loadContainer(): TvMediaContainer {
        // The filters JSON is always built but only sent when there are filters.
        val filtersJson = JsonBuilder.build { applyFilters(filters) }.toString()
        val request = CoroutineRequests.toCoroutine(
            NetworkRequestAdapter.adapt(
                CatalogRequestFactory.create().getBlockItems(
                    blockId = id,
                    startFrom = position,
                    count = count,
                    filters = if (filters.isNotEmpty()) filtersJson else null,
                )
            )
        )
        val response = request.execute()

        return response.applyToBlock()
            ?: TvMediaContainer(mapOf(), mapOf())
    }

    fun CatalogBlockItemsDto.applyToBlock(): TvMediaContainer? {
        // A missing block is treated the same as a missing data type, and any data type not listed
        // here also yields null.
        return when (this.block?.dataType) {
            null -> null

            CatalogBlockDataTypeDto.ALBUMS -> applyToAlbums(
                response = this
            )

            CatalogBlockDataTypeDto.LINKS -> applyToLinks(
                response = this
            )

            CatalogBlockDataTypeDto.CATALOG_BANNERS -> applyToBanners(
                response = this
            )

            CatalogBlockDataTypeDto.VIDEO_MUSIC_STREAM_MIXES -> applyToVideoMusicStreamMix(
                response = this
            )

            CatalogBlockDataTypeDto.TOPSHELF_ITEMS -> applyToTopshelf(
                response = this
            )

            else -> null
        }
    }

    /**
     * The key is always the fixed Topshelf set, not the loader's key, and the list always holds
     * exactly one mapped topshelf; absent items map from an empty list.
     */
    private fun applyToTopshelf(response: CatalogBlockItemsDto): TvMediaContainer {
        val topshelf = TopshelfMapper(
            response.topshelfItems ?: emptyList()
        )

        return TvMediaContainer(
            links = emptyMap(),
            contents = mapOf(
                setOf(TvMediaContentType.Topshelf) to listOf(topshelf.map())
            )
        )
    }

    /**
     * The result is keyed by VideoMusicStreamMix rather than key, and listOfNotNull drops a null
     * mapping, so the list holds zero or one playlist. A missing block id is passed as an empty
     * string.
     */
    private fun applyToVideoMusicStreamMix(response: CatalogBlockItemsDto): TvMediaContainer {
        val playlist = VideoMusicStreamMixMapper(
            response.videos ?: emptyList(),
            response.block?.id ?: "",
            response.profiles,
            response.groups,
        ).map()

        return TvMediaContainer(
            links = emptyMap(),
            contents = mapOf(
                setOf(TvMediaContentType.VideoMusicStreamMix) to listOfNotNull(playlist)
            )
        )
    }

    private fun applyToBanners(response: CatalogBlockItemsDto): TvMediaContainer {
        // Only banners whose id the block lists are kept; banners sent in the response but not
        // named by the block are dropped, and a missing id list drops them all.
        val bannerIds = response.block?.catalogBannerIds?.toSet() ?: emptySet()
        val newBanners = response.catalogBanners?.filter { it.id in bannerIds } ?: emptyList()

        val banners = BannerListMapper(
            newBanners
        )

        return TvMediaContainer(
            links = emptyMap(),
            contents = mapOf(key to banners.toTvBanners(response.block?.id ?: ""))
        )
    }

    private fun applyToLinks(response: CatalogBlockItemsDto): TvMediaContainer {
        val blockLinkIds = response.block?.linksIds?.toSet() ?: emptySet()
        // A missing or blank layout title falls back to the section title, so a title of "  " uses
        // section.title.
        val title = response.block?.layout?.title?.takeIf { it.isNotBlank() } ?: section.title
        // Links are filtered the same way as banners: only ids named by the block survive.
        val newLinks = response.links?.filter { it.id in blockLinkIds } ?: emptyList()

        val block = CatalogFilterMapper(
            title,
            newLinks
        )

        // The single filter is built with the block's track code, empty if absent, and a fixed
        // filter name.
        return TvMediaContainer(
            links = emptyMap(),
            contents = mapOf(
                key to listOf(
                    block.toTvCatalogFilter(
                        response.block?.trackCode ?: "",
                        "video_age_filter"
                    )
                )
            )
        )
    }

    private fun applyToAlbums(response: CatalogBlockItemsDto): TvMediaContainer {
        // A next-page loader exists only when the block has both an id and nextFrom. For example,
        // a nextFrom of "abc" gives a loader whose position is "abc", with this loader's other
        // settings copied.
        val newBlock = response.block
            ?.id
            ?.let { id ->
                response.block
                    ?.nextFrom
                    ?.let { position ->
                        TvShowsBlockLoader(
                            id = id,
                            position = position,
                            count = count,
                            key = key,
                            section = section,
                            filters = filters,
                        )
                    }
            }

        // Missing profiles, groups or albums become empty lists, so the mappers get non-null
        // inputs.
        val profiles = response.profiles ?: emptyList()

        val groups = response.groups ?: emptyList()

        val albums = response.albums ?: emptyList()

        val blocks = AlbumsBlockContent(
            ProfileRepository(profiles, groups),
            albums,
        )

        // links maps key to the next-page loader, or stays empty when there is no next page.
        val blockToCategory = buildMap {
            if (newBlock != null) {
                put(key, newBlock)
            }
        }

        return TvMediaContainer(
            links = blockToCategory,
            contents = mapOf(
                key to blocks.toAlbums()
            )
        )
    }

    /**
     * Fields go out in the exact order CREATOR reads them. The key set is written as a count and
     * then each enum name, and filters as a count and then each parcelable.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(id)
        writeString(position)
        writeInt(count)
        writeInt(key.size)
        key.forEach { contentType ->
            writeString(contentType.name)
        }
        writeParcelable(section, flags)
        writeInt(filters.size)
        filters.forEach { filter ->
            writeParcelable(filter, flags)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Adds one entry per filter, filter.key to filter.value, in list order.
     */
    private fun JsonBuilder.applyFilters(filters: List<TvContentFilter>) {
        filters.forEach { filter ->
            put(filter.key, filter.value)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TvShowsBlockLoader> = object : Parcelable.Creator<TvShowsBlockLoader> {
            override fun createFromParcel(source: Parcel): TvShowsBlockLoader {
                // The !! makes a null string in the parcel throw instead of building a loader with
                // a null id or position.
                val id = source.readString()!!
                val position = source.readString()!!
                val count = source.readInt()
                val contentTypeCount = source.readInt()
                val contentTypes = mutableSetOf<TvMediaContentType>()
                repeat(contentTypeCount) {
                    // valueOf throws if a stored name matches no TvMediaContentType constant.
                    contentTypes.add(TvMediaContentType.valueOf(source.readString()!!))
                }
                // This class's class loader is passed so the stored TvSection and filter classes
                // can be resolved.
                val section = source.readParcelable<TvSection>(TvShowsBlockLoader::class.java.classLoader)!!
                val filterCount = source.readInt()
                val filters = mutableListOf<TvContentFilter>()
                repeat(filterCount) {
                    filters.add(source.readParcelable(TvShowsBlockLoader::class.java.classLoader)!!)
                }
                return TvShowsBlockLoader(id, position, count, contentTypes, section, filters)
            }

            override fun newArray(size: Int): Array<out TvShowsBlockLoader?> {
                return arrayOfNulls(size)
            }
        }
    }
}
