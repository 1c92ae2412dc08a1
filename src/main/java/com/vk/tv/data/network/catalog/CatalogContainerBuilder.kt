/*
 * Turns one catalog response into a TvMediaContainer of paged loaders and ready media lists, each
 * keyed by a set of TvMediaContentType. The constructor finds the main section and builds one
 * ProfileRepository that every provider shares. build then runs addBanners, addAuthors, addVideos
 * and addPlaylists in turn. Each of these reads blocks of the main section and writes into the two
 * shared maps. A loader is registered only when a block has both an id and a next-from value, but
 * the block's items are stored either way.
 */
package com.vk.tv.data.network.catalog

import au.IdConverter
import com.vk.api.generated.catalog.dto.CatalogBlockDataTypeDto
import com.vk.api.generated.catalog.dto.CatalogBlockDto
import com.vk.api.generated.catalog.dto.CatalogCatalogResponseObjectDto
import com.vk.api.generated.video.dto.VideoVideoFullDto
import com.vk.catalog2.core.api.dto.buttons.CatalogButtonOpenSection
import com.vk.tv.data.common.provider.BannerListMapper
import com.vk.tv.data.common.provider.MediaResultsProvider
import com.vk.tv.data.common.provider.PlaylistsProvider
import com.vk.tv.data.common.provider.ProfileRepository
import com.vk.tv.data.network.catalog.rx.loader.TvPlaylistsBlockLoader
import com.vk.tv.data.network.catalog.rx.loader.TvVideosBlockLoader
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import java.util.LinkedList
import mb0.toVideoId
import app.catalog.buttons.CatalogButtonMapper

/**
 * All state lives in the two maps, so calling build again reruns every step over the same maps and
 * overwrites their entries.
 */
class CatalogContainerBuilder(val response: CatalogCatalogResponseObjectDto) {

    // Id of the first author found in the first subsection's search-authors block
    val authorId = response.b()
        ?.b()
        ?.getOrNull(0)
        ?.j()
        ?.getOrNull(0)
        ?.a()
        ?.find { it.d() == CatalogBlockDataTypeDto.SEARCH_AUTHORS }
        ?.k()
        ?.getOrNull(0)
        ?.b()
    /**
     * Profiles and groups fall back to empty lists, and authorId becomes the current id; every
     * provider below resolves authors through this one repository.
     */
    val catalogSource = ProfileRepository(
        profiles = response.f().orEmpty(),
        groups = response.d().orEmpty(),
        current = authorId,
    )
    /**
     * With no section whose id equals response.b()?.a(), this is null and every add method returns
     * at its first line, leaving both maps empty.
     */
    val mainSection =
        response.b()?.b()?.find { it.getId() == response.b()?.a() }

    /**
     * Both maps are keyed by content-type set, so a later write with an equal set replaces the
     * earlier entry. mutableMapOf keeps insertion order, which follows the call order in build.
     */
    val loaders: MutableMap<Set<TvMediaContentType>, TvMediaContainerLink> = mutableMapOf()
    val mediaByType: MutableMap<Set<TvMediaContentType>, List<TvMedia>> = mutableMapOf()
    val buttonMapper = CatalogButtonMapper()

    fun addPlaylists() {
        val catalogBlocks = mainSection?.a() ?: return
        val playlistBlocks = catalogBlocks
            .filter { it.d() == CatalogBlockDataTypeDto.ALBUMS }

        // Every ALBUMS block shares the {Playlists} key, so with two such blocks only the second
        // block's list survives. Each provider gets the whole response.a() list, and only the
        // title differs.
        playlistBlocks.forEach { playlistBlock ->
            val contentType = setOf(TvMediaContentType.Playlists)
            val blockId = playlistBlock.getId()
            val nextFrom = playlistBlock.j()

            if (blockId != null && nextFrom != null) {
                loaders[contentType] = TvPlaylistsBlockLoader(
                    blockId = blockId,
                    nextFrom = nextFrom,
                    pageSize = 20,
                    contentTypes = contentType,
                    filters = emptyList(),
                )
            }

            val tvMediaResults = PlaylistsProvider(
                repository = catalogSource,
                playlists = response.a().orEmpty(),
                title = playlistBlock.f().b()?.value,
            ).toTvPlaylists()

            mediaByType[contentType] = tvMediaResults
        }
    }

    fun addAuthors() {
        // Blocks come from the first subsection of the main section, not from the main section
        // itself.
        val catalogBlocks = mainSection?.j()?.firstOrNull()?.a() ?: return

        val streams = setOf(TvMediaContentType.Groups, TvMediaContentType.Users)
        val mediaResults = LinkedList<TvMedia>()

        val searchAuthorsBlock = catalogBlocks
            .find { it.d() == CatalogBlockDataTypeDto.SEARCH_AUTHORS }

        val source = searchAuthorsBlock
            ?.k()
            ?.mapNotNull {
                // Ids the repository cannot resolve are dropped, so mediaResults counts only the
                // profiles that were found.
                catalogSource.findProfile(IdConverter.convert(it.a()))
            }
            .orEmpty()

        mediaResults.addAll(source)

        // Если только один автор, адед видео
        if (mediaResults.size == 1) {
            val videoBlock = catalogBlocks
                .find { it.d() == CatalogBlockDataTypeDto.VIDEOS }

            val blockId = videoBlock?.getId()
            val nextFrom = videoBlock?.j()

            if (blockId != null && nextFrom != null) {
                // This loader shares the {Groups, Users} key with the author list, not the keys
                // used by addVideos.
                loaders[streams] = TvVideosBlockLoader(
                    blockId = blockId,
                    nextFrom = nextFrom,
                    pageSize = 20,
                    contentTypes = streams,
                    filters = emptyList(),
                )
            }

            // Keeps entries whose toVideoId appears in the block's m() list. A missing block or a
            // null list yields an empty result.
            val videos = response
                .j()
                ?.filter { video ->
                    videoBlock
                        ?.m()
                        ?.contains(toVideoId(video)) == true
                }
                .orEmpty()

            val tvMediaResults = MediaResultsProvider(
                repository = catalogSource,
                videos = videos,
            ).toTvMediaResults()

            mediaResults.addAll(tvMediaResults)
        }

        mediaByType[streams] = mediaResults
    }

    fun addBanners() {
        val bannersBlock = mainSection
            ?.a()
            ?.firstOrNull { it.d() == CatalogBlockDataTypeDto.CATALOG_BANNERS }
                ?: return

        // A null id list becomes an empty set, so no banner matches and an empty list is stored
        // under {Banners}.
        val bannerIdList = bannersBlock.c()?.toSet().orEmpty()
        val streams = setOf(TvMediaContentType.Banners)
        val banners = response.c()
            ?.filter { bannerIdList.contains(it.getId()) }
            .orEmpty()

        mediaByType[streams] = BannerListMapper(banners).toTvBanners(bannersBlock.getId())
    }

    fun addVideos() {
        val catalogBlocks = mainSection?.a() ?: return
        val videoBlocks = catalogBlocks
            .filter { it.d() == CatalogBlockDataTypeDto.VIDEOS }

        videoBlocks.forEach { videoBlock ->

            val contentTypes = contentTypesFor(
                catalogBlock = videoBlock,
                videos = response.j(),
            )

            val blockId = videoBlock.getId()
            val nextFrom = videoBlock.j()

            if (blockId != null && nextFrom != null) {
                loaders[contentTypes] = TvVideosBlockLoader(
                    blockId = blockId,
                    nextFrom = nextFrom,
                    pageSize = 20,
                    contentTypes = contentTypes,
                    filters = emptyList(),
                )
            }

            // Buttons that fail to map or map to another kind are skipped. With no buttons this is
            // null.
            val videoButton = videoBlock
                .a()
                ?.mapNotNull { buttonMapper.mapButton(it) }
                ?.filterIsInstance<CatalogButtonOpenSection>()
                ?.firstOrNull()

            val videos = response
                .j()
                ?.filter { video ->
                    videoBlock
                        .m()
                        ?.contains(toVideoId(video)) == true
                }
                .orEmpty()

            mediaByType[contentTypes] = MediaResultsProvider(
                repository = catalogSource,
                videos = videos,
                button = videoButton,
            ).toTvMediaResults()
        }
    }

    fun contentTypesFor(
        catalogBlock: CatalogBlockDto,
        videos: List<VideoVideoFullDto>?
    ): Set<TvMediaContentType> {
        // Only the first id of the block decides. If it matches a video whose y1() equals
        // SHORT_VIDEO, the result is {Clips}. An empty id list, no match, or any other value gives
        // {Videos, Streams}.
        val videoId = catalogBlock.m()?.firstOrNull()
        val videoType = videos
            ?.find { toVideoId(it) == videoId }
            ?.y1()

        return if (videoType == VideoVideoFullDto.TypeDto.SHORT_VIDEO) {
            setOf(TvMediaContentType.Clips)
        } else {
            setOf(TvMediaContentType.Videos, TvMediaContentType.Streams)
        }
    }

    /**
     * The keys written by the four steps never overlap, so this order only fixes the order of the
     * entries in both maps.
     */
    fun build(): TvMediaContainer {
        addBanners()
        addAuthors()
        addVideos()
        addPlaylists()
        return TvMediaContainer(
            loaders = loaders,
            containers = mediaByType,
        )
    }
}
