/*
 * Fetches catalog data from the VK API and shapes it into TvMediaContainer objects.
 * getAuthorVideosSection requests an owner's smart-TV video catalog. It turns each VIDEOS or
 * ALBUMS block of that catalog into a container, using createVideosContainer or
 * createPlaylistsContainer. getMedias hands a whole section to TvAllBlocksLoader. Each container
 * maps a content-type set to an optional paging loader, the items already present in the response
 * and a title. executeRequest sends a hide-block request and stands on its own.
 */
package com.vk.tv.data.network.catalog

import apirequest.toApiRequest
import api.catalog.CatalogApiFactory
import com.vk.api.generated.catalog.dto.CatalogBlockDataTypeDto
import com.vk.api.generated.catalog.dto.CatalogBlockDto
import com.vk.api.generated.catalog.dto.CatalogCatalogResponseObjectDto
import com.vk.api.generated.video.dto.VideoVideoFullDto
import com.vk.api.request.coroutine.toCoroutineRequest
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.dto.common.id.UserId
import com.vk.tv.data.common.provider.MediaResultsProvider
import com.vk.tv.data.common.provider.PlaylistsProvider
import com.vk.tv.data.common.provider.ProfileRepository
import com.vk.tv.data.network.catalog.loader.TvAllBlocksLoader
import com.vk.tv.data.network.catalog.rx.loader.TvPlaylistsBlockLoader
import com.vk.tv.data.network.catalog.rx.loader.TvVideosBlockLoader
import com.vk.tv.domain.model.TvContentFilter
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import com.vk.tv.domain.model.section.TvDefaultSection
import com.vk.tv.domain.model.section.TvSection
import app.dto.mapping.DtoMapper
import sectionmapper.mapSection

class TvCatalogSource {

    suspend fun getAuthorVideosSection(
        oid: UserId,
        maxItems: Int,
    ): Pair<TvDefaultSection?, List<TvMediaContainer>> = CatalogApiFactory.create()
        .getVideoSmartTV(
            oid = oid,
            allRefs = true,
            withText = false,
        )
        .toApiRequest()
        .toCoroutineRequest()
        .run()
        .let {
            // Only the first section is used, not a default one; blocks of other data types are
            // dropped and the rest keep their order.
            val section = it.catalog?.sections
                ?.firstOrNull()

            val containers: List<TvMediaContainer> = section
                ?.blocks
                ?.mapNotNull { block ->
                    when (block.dataType) {
                        CatalogBlockDataTypeDto.VIDEOS -> createVideosContainer(it, block, maxItems)
                        CatalogBlockDataTypeDto.ALBUMS -> createPlaylistsContainer(it, block, maxItems)
                        else -> null
                    }
                }
                .orEmpty()

            // A failed mapping gives a null section, but the containers are still returned.
            val tvSection = section?.let { sectionDto ->
                DtoMapper.instance.normalizeSection(dto = sectionDto)
                    .mapSection(isExternal = false)
                    .getOrNull()
            }

            (tvSection as TvDefaultSection?) to containers
        }

    suspend fun getMedias(
        section: TvSection,
        maxBlocks: Int,
        maxItems: Int,
        filters: List<TvContentFilter> = emptyList(),
    ): Pair<TvMediaContainerLink?, List<TvMediaContainer>> =
        try {
            TvAllBlocksLoader(section.id, null, maxBlocks, maxItems, section, filters).loadBlocks()
        } catch (e: VKApiExecutionException) {
            // Error code 104 gives an empty result instead of failing
            if (e.code == 104) {
                null to listOf()
            } else {
                // Any other API error code reaches the caller unchanged.
                throw e
            }
        }

    fun createVideosContainer(
        dto: CatalogCatalogResponseObjectDto,
        block: CatalogBlockDto,
        maxItems: Int,
    ): TvMediaContainer {
        val contentTypes = setOf(TvMediaContentType.Videos, TvMediaContentType.Streams)
        val link = block.run {
            // Without an id or dataKey the container has no loader link but is still built from
            // the response's items.
            val section = id ?: return@run null
            val blockId = dataKey ?: return@run null
            TvVideosBlockLoader(section, blockId, maxItems, contentTypes, emptyList())
        }

        // An album matches when its id equals the part of the block's first album id after "_".
        // For example, "123_456" gives 456.
        val album = dto.albums?.firstOrNull {
            // Without "_", substringAfter returns the whole id, so "456" also gives 456; a
            // non-numeric part makes toInt throw. The id is worked out again for each album
            // checked.
            val albumId = block.albumIds
                ?.firstOrNull()
                ?.substringAfter("_")
                ?.toInt() ?: return@firstOrNull false
            it.id == albumId
        }
        // Stays 0 when no album matches; it is stored as text in mediasAllTotals.
        val allMedia = album?.count ?: 0

        val profilesProvider =
            ProfileRepository(dto.profiles.orEmpty(), dto.groups.orEmpty())

        // Keeps the videos whose getVideoKey value is in the block's videoIds; the list is stored
        // even when empty, so medias always has this key.
        val videos = dto.videos
            ?.filter { block.videoIds.orEmpty().contains(getVideoKey(it)) }
            .orEmpty()
        val mediaProvider = MediaResultsProvider(profilesProvider, videos)

        val media = mediaProvider.toTvMediaResults()

        val links = buildMap<Set<TvMediaContentType>, TvMediaContainerLink> {
            link?.let { put(contentTypes, it) }
        }

        return TvMediaContainer(
            links = links,
            medias = mapOf(contentTypes to media),
            mediasTitles = mapOf(contentTypes to (block.title.orEmpty())),
            mediasAllTotals = mapOf(contentTypes to allMedia.toString()),
        )
    }

    fun createPlaylistsContainer(
        dto: CatalogCatalogResponseObjectDto,
        block: CatalogBlockDto,
        maxItems: Int,
    ): TvMediaContainer {
        val contentTypes = setOf(TvMediaContentType.Playlists)
        val link = block.run {
            val section = id ?: return@run null
            val blockId = dataKey ?: return@run null
            TvPlaylistsBlockLoader(section, blockId, maxItems, contentTypes, emptyList())
        }

        val profilesProvider =
            ProfileRepository(dto.profiles.orEmpty(), dto.groups.orEmpty())

        // Takes every album in the response rather than only those the block lists, and no totals
        // map is filled here.
        val playlistsProvider = PlaylistsProvider(profilesProvider, dto.albums.orEmpty(), null)

        val links = buildMap<Set<TvMediaContentType>, TvMediaContainerLink> {
            link?.let { put(contentTypes, it) }
        }

        return TvMediaContainer(
            links = links,
            medias = mapOf(contentTypes to playlistsProvider.toTvPlaylists()),
            mediasTitles = mapOf(contentTypes to (block.title.orEmpty())),
        )
    }

    /**
     * Sends one attempt with retries turned off and returns nothing from the response.
     */
    suspend fun executeRequest(requestSectionId: String) {
        val request = CatalogApiFactory.create().hideBlock(requestSectionId)
        request.toApiRequest()
            .toCoroutineRequest()
            .setRetryEnabled(false)
            .setMaxAttempts(1)
            .run()
    }

    /**
     * Joins owner id and video id with "_"; createVideosContainer matches this form against
     * block.videoIds.
     */
    fun getVideoKey(video: VideoVideoFullDto): String = "${video.ownerId}_${video.videoId}"
}
