/*
 * Gives the TV app one place to load video data, with each call returning a MediaSingle. Most
 * methods build a fresh loader for the given owner, ids or category, pass 0 before the size and
 * return its load() result. loadOkStatus and loadCatalog build their API requests here and map the
 * responses themselves. The class holds no state, so calls can be made in any order.
 */
package com.vk.tv.data.network.video

import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.video.dto.VideoCatalogBlockDto
import com.vk.api.request.rx.RxRequestAdapter
import com.vk.api.request.rx.RxRequestExtensions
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
import com.vk.tv.domain.model.media.profile.TvGroup
import eh0.MediaSingle
import ge0.DtoNormalizer
import app.tv.mapper.ResultMapper
import hz.VideoRequestFactory
import sy.ApiRequestBuilder

class TvVideoRepository {
    /**
     * Emits true only when the response equals BaseOkResponseDto.OK; any other response value maps
     * to false.
     */
    fun loadOkStatus(): MediaSingle<Boolean> {
        return RxRequestExtensions.toSingle(
            ApiRequestBuilder.build(
                VideoRequestFactory
                    .create()
                    .getOkStatus()
            )
        )
            .map { response -> response == BaseOkResponseDto.OK }
    }

    fun loadDiscovery(
        categoryId: Int,
        ownerId: Long,
        initialLoadSize: Int,
        trackCode: String?,
    ): MediaSingle<TvMediaContainer> {
        // A new loader is created on every call, so nothing is carried over from earlier discovery
        // loads.
        return TvDiscoveryLoader(categoryId, ownerId, 0, initialLoadSize, trackCode).load()
    }

    fun loadOwnerPlaylists(
        tvOwnerProfile: TvProfile,
        initialLoadSize: Int,
    ): MediaSingle<TvMediaContainer> {
        return TvOwnerPlaylistsLoader(tvOwnerProfile, 0, initialLoadSize).load()
    }

    /**
     * Returns one flat list in block order, with each block's videos kept in their own order; a
     * block holding three mappable videos adds three items.
     */
    fun loadCatalog(catalogId: Int): MediaSingle<List<TvContent>> {
        return RxRequestExtensions.toSingle(
            RxRequestAdapter.adapt(
                ApiRequestBuilder.build(
                    VideoRequestFactory
                        .create()
                        .getCatalogBlocks(catalogId)
                )
            )
        )
            .map { blocks ->
                buildList<TvContent> {
                    blocks.forEach { block ->
                        when (block.dataType) {
                            VideoCatalogBlockDto.DataTypeDto.VIDEOS -> {
                                // A VIDEOS block whose videos list is null adds nothing.
                                block.videos?.forEach { video ->
                                    ResultMapper.map(
                                        DtoNormalizer.normalizeVideo(video),
                                        { null },
                                        {
                                            // This lambda gives ResultMapper.map a placeholder
                                            // TvGroup built only from the video's owner id (0L
                                            // when absent), with an empty name, members and image;
                                            // a mapping that fails is dropped by getOrNull instead
                                            // of failing the whole list.
                                            TvGroup(
                                                video.ownerId?.value ?: 0L,
                                                "",
                                                false,
                                                TvMembers.empty(),
                                                TvImageFactory.fromUrl(TvUrl.empty()),
                                                null,
                                                null,
                                            )
                                        },
                                    ).getOrNull()
                                        ?.let { add(it) }
                                }
                            }

                            else -> {
                                // Blocks of any other data type add nothing to the result.
                                Unit
                            }
                        }
                    }
                }
            }
    }

    fun loadOwnerVideos(
        tvOwnerProfile: TvProfile,
        loadSize: Int,
    ): MediaSingle<TvMediaContainer> {
        return TvOwnerVideosLoader(tvOwnerProfile, 0, loadSize).load()
    }

    fun loadVideosByIds(
        ids: List<String>,
        loadSize: Int,
    ): MediaSingle<TvMediaContainer> {
        return TvVideosLoader(ids, 0, loadSize).load()
    }

    fun loadOwnerAlbum(
        playlistId: Int,
        profileId: Long,
        trackCode: String?,
    ): MediaSingle<TvMediaContainer> {
        // Albums take no size from the caller; each request asks for ALBUM_PLAYLIST_SIZE items,
        // which is 10.
        return TvOwnerAlbumLoader(playlistId, profileId, 0, ALBUM_PLAYLIST_SIZE, trackCode).load()
    }

    private companion object {
        /**
         * Shared by every loadOwnerAlbum call.
         */
        private const val ALBUM_PLAYLIST_SIZE = 10
    }
}
