/*
 * Groups the TV video queries. These are an availability check, a single playlist lookup, a list
 * of catalog blocks, and several loaders for discovery, owner videos, owner playlists, owner
 * albums and videos by id. The Rx-request calls end in one of the nested mapper objects, each
 * written as a function type. The loader methods build a loader at offset 0 and return its
 * loadContainers Single. The repository keeps no state, and each call creates a fresh API provider
 * or loader.
 */
package com.vk.tv.data.network.video

import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.video.dto.VideoCatalogBlockDto
import com.vk.api.generated.video.dto.VideoVideoAlbumFullDto
import com.vk.api.generated.video.dto.VideoVideoFullDto
import com.vk.api.request.rx.applyDefaults
import com.vk.dto.common.id.UserId
import com.vk.tv.data.network.video.loader.TvDiscoveryLoader
import com.vk.tv.data.network.video.loader.TvOwnerAlbumLoader
import com.vk.tv.data.network.video.loader.TvOwnerPlaylistsLoader
import com.vk.tv.data.network.video.loader.TvOwnerVideosLoader
import com.vk.tv.data.network.video.loader.TvVideosLoader
import com.vk.tv.domain.model.TvImageFactory
import com.vk.tv.domain.model.TvMembers
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.model.media.profile.TvGroup
import app.tv.mapping.VideoMapper
import mappers.mapToEntity
import io.reactivex.rxjava3.core.Single
import app.dto.mapping.DtoMapper
import requests.toRxRequest
import videos.VideoApiProvider

class VideoRepository {
    /**
     * Only a response equal to BaseOkResponseDto.OK gives true; any other value gives false rather
     * than an error.
     */
    object OkCheckMapper : (BaseOkResponseDto) -> Boolean {
        override fun invoke(dto: BaseOkResponseDto): Boolean {
            return dto == BaseOkResponseDto.OK
        }
    }

    /**
     * The album is normalized and mapped with the given profile as its owner; a failed mapping
     * yields null.
     */
    class PlaylistMapper(private val videoOwner: TvProfile) : (VideoVideoAlbumFullDto) -> TvPlaylist? {
        override fun invoke(dto: VideoVideoAlbumFullDto): TvPlaylist? {
            return DtoMapper.normalizeAlbum(dto).mapToEntity({ videoOwner }).getOrNull()
        }
    }

    object ContentListMapper : (List<VideoCatalogBlockDto>) -> List<TvContent> {
        /**
         * Always returns null, whatever video it receives.
         */
        object EmptyProfileMapper : (VideoVideoFullDto) -> TvProfile? {
            override fun invoke(dto: VideoVideoFullDto): TvProfile? {
                return null
            }
        }

        /**
         * The dto argument is ignored. The group takes the captured videoDto's ownerId, or 0 when
         * that is missing, with an empty name, default members and an image built from
         * TvUrl.empty.
         */
        class GroupFromVideoMapper(private val videoDto: VideoVideoFullDto) : (VideoVideoFullDto) -> TvProfile {
            override fun invoke(dto: VideoVideoFullDto): TvProfile {
                return TvGroup(
                    id = videoDto.ownerId?.value ?: 0L,
                    name = "",
                    isCanPost = false,
                    members = TvMembers.default,
                    image = TvImageFactory.create(TvUrl.empty),
                    site = null,
                    wikiPageName = null,
                )
            }
        }

        /**
         * Blocks are read in order, and only VIDEOS blocks contribute; each of their videos is
         * normalized, mapped, and dropped if mapping fails. For example, a VIDEOS block with three
         * videos, one of which fails, followed by a block of another type yields two items.
         */
        override fun invoke(list: List<VideoCatalogBlockDto>): List<TvContent> {
            return buildList<TvContent> {
                for (block in list) {
                    // A block with a null dataType is skipped through continue before the when
                    // runs.
                    when (block.dataType ?: continue) {
                        VideoCatalogBlockDto.DataTypeDto.VIDEOS -> {
                            block.videos?.forEach { dtoVideo ->
                                val normalized = DtoMapper.normalizeVideo(dtoVideo)
                                VideoMapper.mapVideo(
                                    normalized,
                                    EmptyProfileMapper,
                                    GroupFromVideoMapper(dtoVideo),
                                ).getOrNull()?.let { add(it) }
                            }
                        }

                        else -> continue
                    }
                }
            }
        }
    }

    fun isAvailable(): Single<Boolean> {
        return VideoApiProvider.create().checkAvailability()
            .toRxRequest()
            .applySchedulers()
            .y(OkCheckMapper)
    }

    fun loadDiscovery(
        sectionId: Int,
        ownerId: Long,
        count: Int,
        trackCode: String,
    ): Single<TvMediaContainer> {
        // Discovery always starts at offset 0, so this returns only the first count items of the
        // section.
        val loader = TvDiscoveryLoader(
            sectionId = sectionId,
            ownerId = ownerId,
            startFrom = 0,
            count = count,
            trackCode = trackCode,
            null,
        )
        return loader.loadContainers()
    }

    /**
     * sectionId is used as the album id under ownerId, and the given profile becomes the owner of
     * the mapped playlist.
     */
    fun loadPlaylist(sectionId: Int, ownerId: Long, profile: TvProfile): Single<TvPlaylist> {
        return VideoApiProvider.create().getAlbumById(
            sectionId,
            UserId(ownerId),
        ).toRxRequest().applySchedulers().y(PlaylistMapper(profile))
    }

    fun loadOwnerPlaylists(profile: TvProfile, count: Int): Single<TvMediaContainer> {
        return TvOwnerPlaylistsLoader(profile, 0, count).loadContainers()
    }

    /**
     * count limits the catalog blocks requested, and ContentListMapper flattens them into one list
     * of videos.
     */
    fun loadItems(count: Int): Single<List<TvContent>> {
        return VideoApiProvider.create()
            .getCatalogBlocks(count)
            .toRxRequest()
            .applyDefaults()
            .applySchedulers()
            .y(ContentListMapper)
    }

    /**
     * Like the other loader methods this starts at offset 0, so it fetches only the first page of
     * count items.
     */
    fun loadOwnerVideos(profile: TvProfile, count: Int): Single<TvMediaContainer> {
        return TvOwnerVideosLoader(profile, 0, count).loadContainers()
    }

    fun loadVideos(videoIds: List<String>, count: Int): Single<TvMediaContainer> {
        // The video ids are handed to TvVideosLoader as given, and loading starts from offset 0.
        return TvVideosLoader(videoIds, 0, count).loadContainers()
    }

    /**
     * count defaults to 10 when omitted, and sectionId is passed to the loader as the album id.
     */
    fun loadOwnerAlbum(
        sectionId: Int,
        ownerId: Long,
        trackCode: String,
        count: Int = 10,
    ): Single<TvMediaContainer> {
        return TvOwnerAlbumLoader(
            albumId = sectionId,
            ownerId = ownerId,
            startFrom = 0,
            count = count,
            trackCode = trackCode,
        ).loadContainers()
    }
}
