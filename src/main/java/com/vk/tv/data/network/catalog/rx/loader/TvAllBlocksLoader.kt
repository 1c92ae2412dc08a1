/*
 * Loads one page of a catalog section's "all blocks" and turns each block into a TvMediaContainer.
 * The loader is also the link to the next page, so it is Parcelable. load() sends the section id,
 * cursor, offset, count and the filters (as one query string) to getCatalogSectionAll.
 * ResponseMapper then builds the next-page loader from nextFrom and maps video, album and banner
 * blocks to containers, dropping blocks of any other type. Video and album containers also get a
 * per-block loader for their own further items when the block has both an id and a nextFrom
 * cursor.
 */
package com.vk.tv.data.network.catalog.rx.loader

import android.os.Parcel
import android.os.Parcelable
import apicall.toApiRequest
import com.vk.api.generated.catalog.dto.CatalogBlockDataTypeDto
import com.vk.api.generated.catalog.dto.CatalogBlockItemsDto
import com.vk.api.generated.video.dto.VideoGetCatalogSectionAllBlockItemsResponseDto
import com.vk.api.request.rx.toObservable
import com.vk.api.request.rx.wrap
import com.vk.core.extensions.isNotBlankCompat
import com.vk.tv.data.common.provider.BannerItemsProvider
import com.vk.tv.data.common.provider.PlaylistsProvider
import com.vk.tv.data.common.provider.UsersAndGroupsProvider
import com.vk.tv.data.common.provider.VideosProvider
import com.vk.tv.data.common.rx.TvMediaLoader
import com.vk.tv.domain.model.TvContentFilter
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import com.vk.tv.domain.model.section.TvSection
import query.QueryBuilder
import reactive.Observable
import service.ApiRequestFactory

/**
 * Holds the request parameters for one page; a later page is a new instance in which only
 * startFrom differs.
 */
internal class TvAllBlocksLoader(
    private val sectionId: String?,
    private val startFrom: String?,
    private val offset: Int,
    private val count: Int,
    private val section: TvSection,
    private val filters: List<TvContentFilter>,
) : TvMediaContainerLink {

    /**
     * Reads fields in exactly the order writeToParcel writes them; reading in any other order
     * would assign bytes to the wrong fields.
     */
    companion object CREATOR : Parcelable.Creator<TvAllBlocksLoader> {

        override fun createFromParcel(parcel: Parcel): TvAllBlocksLoader {
            val sectionId = parcel.readString()
            val startFrom = parcel.readString()
            val offset = parcel.readInt()
            val count = parcel.readInt()
            // The section is required here, so a parcel without one throws instead of producing a
            // loader with a null section.
            val section = parcel.readParcelable<TvSection>(TvAllBlocksLoader::class.java.classLoader)!!

            // The size written before the filters tells how many to read; for example, a stored 2
            // reads two filters.
            val filters = List(parcel.readInt()) {
                parcel.readParcelable<TvContentFilter>(TvAllBlocksLoader::class.java.classLoader)!!
            }

            return TvAllBlocksLoader(
                sectionId = sectionId,
                startFrom = startFrom,
                offset = offset,
                count = count,
                section = section,
                filters = filters,
            )
        }

        override fun newArray(size: Int): Array<TvAllBlocksLoader?> = arrayOfNulls(size)
    }

    /**
     * Emits a pair: the next-page link, which is null when the response has no usable cursor, and
     * the containers for this page's blocks.
     */
    fun load(): Observable<Pair<TvMediaContainerLink?, List<TvMediaContainer>>> {
        // The filter argument is null when the list is empty, so no filter is sent at all rather
        // than an empty one.
        return ApiRequestFactory.get()
            .getCatalogSectionAll(
                sectionId = sectionId,
                startFrom = startFrom,
                offset = offset,
                count = count,
                filter = filters.takeIf { it.isNotEmpty() }?.let { filter ->
                    QueryBuilder {
                        // Each filter becomes one key/value pair in the builder, and the whole
                        // builder is serialized into a single string parameter.
                        filter.forEach { contentFilter ->
                            add(contentFilter.key, contentFilter.value)
                        }
                    }.toString()
                },
            )
            .toApiRequest()
            .wrap()
            .toObservable()
            .map(ResponseMapper()::map)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in the order createFromParcel reads them. Filters are prefixed by their count
     * so the reader knows where the list ends.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(sectionId)
            writeString(startFrom)
            writeInt(offset)
            writeInt(count)
            writeParcelable(section, flags)

            writeInt(filters.size)
            filters.forEach {
                writeParcelable(it, flags)
            }
        }
    }

    /**
     * An inner class, so it can copy the outer loader's section, offset, count and filters into
     * next-page and per-block loaders.
     */
    private inner class ResponseMapper {

        fun map(dto: VideoGetCatalogSectionAllBlockItemsResponseDto): Pair<TvMediaContainerLink?, List<TvMediaContainer>> {
            val nextFrom = dto.nextFrom

            // Link to the next page, present only when the response carries a non-blank cursor
            val link = nextFrom?.takeIf { it.isNotBlankCompat() }?.let {
                // Only the cursor changes; offset, count, section and filters carry over unchanged
                // to the next page.
                TvAllBlocksLoader(
                    sectionId = sectionId,
                    startFrom = nextFrom,
                    offset = offset,
                    count = count,
                    section = section,
                    filters = filters,
                )
            }

            // A null block list yields an empty list. mapNotNull drops blocks of unhandled types
            // and banner blocks that have no id.
            val containers = dto.blocks
                ?.mapNotNull { blockItemsDto ->
                    when (blockItemsDto.block?.dataType) {
                        CatalogBlockDataTypeDto.VIDEOS -> mapVideos(blockItemsDto)
                        CatalogBlockDataTypeDto.ALBUMS -> mapPlaylists(blockItemsDto)
                        // Banner blocks get no content loader, so they expose no further pages
                        // from here.
                        CatalogBlockDataTypeDto.CATALOG_BANNERS -> {
                            val contentType = setOf(TvMediaContentType.Banners)
                            val bannerIds = blockItemsDto.block?.bannerIds?.toSet() ?: emptySet()
                            // Keeps only banners listed in the block's bannerIds. For example,
                            // bannerIds [1, 3] with banners 1, 2 and 3 keeps 1 and 3, and a
                            // missing bannerIds list keeps none.
                            val bannerItems = (blockItemsDto.banners ?: emptyList()).filter { it.id in bannerIds }

                            TvMediaContainer(
                                contentLoaders = emptyMap(),
                                itemsProviders = mapOf(
                                    contentType to BannerItemsProvider(bannerItems)
                                        .provide(blockId = blockItemsDto.block?.id ?: return@mapNotNull null),
                                ),
                            )
                        }

                        else -> null
                    }
                }
                .orEmpty()

            return link to containers
        }
    }

    /**
     * If the block has no id or no nextFrom, the early returns inside the argument list build the
     * container without a loader. Otherwise a TvPlaylistsBlockLoader is attached that uses the
     * block id as its section id and the block's cursor.
     */
    private fun mapPlaylists(dto: CatalogBlockItemsDto): TvMediaContainer {
        val contentTypes = setOf(TvMediaContentType.Playlists)

        val contentLoader = mapOf(
            contentTypes to TvPlaylistsBlockLoader(
                sectionId = dto.block?.id ?: return buildPlaylistsContainer(dto),
                startFrom = dto.block?.nextFrom ?: return buildPlaylistsContainer(dto),
                count = count,
                contentTypes = contentTypes,
                filters = filters,
            )
        )

        return buildPlaylistsContainer(dto, contentLoader)
    }

    /**
     * Items come from the block's albums, with users and groups passed for owner lookup and the
     * layout name's value. extraCards maps the Playlists type to the block title, or to an empty
     * string when there is none.
     */
    private fun TvAllBlocksLoader.buildPlaylistsContainer(
        blockItemsDto: CatalogBlockItemsDto,
        tvMediaLoaders: Map<Set<TvMediaContentType>, TvMediaLoader> = emptyMap()
    ): TvMediaContainer {
        val contentTypes = setOf(TvMediaContentType.Playlists)

        return TvMediaContainer(
            contentLoaders = tvMediaLoaders,
            itemsProviders = mapOf(
                contentTypes to PlaylistsProvider(
                    usersAndGroupsProvider = UsersAndGroupsProvider(
                        users = blockItemsDto.users.orEmpty(),
                        groups = blockItemsDto.groups.orEmpty()
                    ),
                    playlists = blockItemsDto.albums.orEmpty(),
                    layoutType = blockItemsDto.block
                        ?.layout
                        ?.name
                        ?.value
                ).provide()
            ),
            extraCards = mapOf(
                contentTypes to blockItemsDto.block?.title.orEmpty()
            )
        )
    }

    /**
     * Follows the same pattern as mapPlaylists, but Videos and Streams share one key, so one
     * TvVideosBlockLoader serves both types.
     */
    private fun mapVideos(dto: CatalogBlockItemsDto): TvMediaContainer {
        val contentTypes = setOf(
            TvMediaContentType.Videos,
            TvMediaContentType.Streams
        )

        val contentLoader = mapOf(
            contentTypes to TvVideosBlockLoader(
                sectionId = dto.block?.id ?: return buildVideosContainer(dto),
                startFrom = dto.block?.nextFrom ?: return buildVideosContainer(dto),
                count = count,
                contentTypes = contentTypes,
                filters = filters,
            )
        )

        return buildVideosContainer(dto, contentLoader)
    }

    /**
     * Builds the videos and streams container from the block's videos, with owners resolved from
     * its users and groups, and uses the block title as the extra card.
     */
    private fun TvAllBlocksLoader.buildVideosContainer(
        blockItemsDto: CatalogBlockItemsDto,
        tvMediaLoaders: Map<Set<TvMediaContentType>, TvMediaLoader> = emptyMap()
    ): TvMediaContainer {
        val contentTypes = setOf(
            TvMediaContentType.Videos,
            TvMediaContentType.Streams
        )

        return TvMediaContainer(
            contentLoaders = tvMediaLoaders,
            itemsProviders = mapOf(
                contentTypes to VideosProvider(
                    usersAndGroupsProvider = UsersAndGroupsProvider(
                        users = blockItemsDto.users.orEmpty(),
                        groups = blockItemsDto.groups.orEmpty()
                    ),
                    videos = blockItemsDto.videos.orEmpty()
                ).provide()
            ),
            extraCards = mapOf(
                contentTypes to blockItemsDto.block?.title.orEmpty()
            )
        )
    }
}
