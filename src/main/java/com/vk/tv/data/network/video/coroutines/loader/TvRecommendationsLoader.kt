/*
 * Fetches recommendation catalog blocks and flattens them into one list of TV videos. Only blocks
 * of the videos data type contribute, and each video passes through the file mapper and the TV
 * conversion, with three resolvers for profile, group and meta info.
 */
package com.vk.tv.data.network.video.coroutines.loader

import com.vk.api.generated.video.dto.VideoCatalogBlockDto
import com.vk.api.generated.video.dto.VideoVideoFullDto
import com.vk.api.request.coroutine.coroutineRequest
import com.vk.tv.data.common.TvMediaLoader
import com.vk.tv.domain.model.TvImageFactory
import com.vk.tv.domain.model.TvMembers
import com.vk.tv.domain.model.TvMetaInfo
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.utils.network.adaptRequest
import kotlinx.parcelize.Parcelize
import tvvideo.toTvVideo
import videoapi.videoService
import videomodel.VideoFileMapper

@Parcelize
class TvRecommendationsLoader(
    private val count: Int
) : TvMediaLoader() {

    private fun VideoVideoFullDto.toProfile(): TvProfile? {
        return null
    }

    // The group profile is built from the outer video, not from the resolver's argument
    private fun VideoVideoFullDto.toGroupProfile(ownerUnion: VideoVideoFullDto?) = TvGroup(
        ownerId?.value ?: 0L,
        String(),
        false,
        TvMembers.Zero,
        TvImageFactory.create(TvUrl.None),
        trackCode,
        null
    )

    private fun VideoVideoFullDto.toMetaInfo(): TvMetaInfo? {
        return null
    }

    /**
     * Runs the request once with the constructor's count, and nothing here catches an error thrown
     * by execute.
     */
    override suspend fun onLoad(): TvMediaContainer {
        val response = coroutineRequest(
            adaptRequest(videoService().getRecommendationBlocks(count))
        ).execute()

        // Blocks of another data type, or a videos block with a null list, add nothing: blocks of
        // 3 videos, another type and 2 videos give 5 videos in block order.
        val videos = response.flatMap { catalog ->
            when (catalog.dataType) {
                VideoCatalogBlockDto.DataTypeDto.VIDEOS -> catalog.videos
                else -> null
            }
                ?: emptyList()
        }

        // Links stay empty, so no further page follows, and a video whose conversion yields null
        // through getOrNull is dropped by mapNotNull.
        return TvMediaContainer(
            links = emptyMap(),
            contents = mapOf(
                setOf(TvMediaContentType.Videos) to videos.mapNotNull { video ->
                    VideoFileMapper.toVideoFile(video).toTvVideo(
                        { it.toProfile() },
                        { video.toGroupProfile(it) },
                        { it.toMetaInfo() }
                    ).getOrNull()
                }
            )
        )
    }
}
