/*
 * Loads one page of videos by id, asking for live videos of users and for owners' member counts
 * and photos. The response's users and groups feed a list mapper together with the items, and its
 * results fill the Videos and Streams section. When the server holds more, the page links a loader
 * for the next offset.
 */
package com.vk.tv.data.network.video.coroutines.loader

import com.vk.api.request.coroutine.coroutineRequest
import com.vk.tv.data.common.TvMediaLoader
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.utils.network.adaptRequest
import kotlinx.parcelize.Parcelize
import videoapi.videoService
import videolist.VideoListMapper
import videolist.VideoOwners

@Parcelize
class TvVideosLoader(
    private val videoIds: List<String>,
    private val offset: Int,
    private val count: Int,
    private val additionalClientParams: String?,
    private val trackCode: String?
) : TvMediaLoader() {

    override suspend fun onLoad(): TvMediaContainer {
        val response = coroutineRequest(
            adaptRequest(
                videoService().getVideos(
                    videoIds = videoIds,
                    count = count,
                    offset = offset,
                    needUserLive = true,
                    fields = listOf(
                        "members_count",
                        "photo",
                        "photo_base"
                    ),
                    additionalClientParams = additionalClientParams,
                    trackCode = trackCode
                )
            )
        ).execute()

        // Missing profiles or groups become empty lists, so the mapper always gets both.
        val videoGroup = VideoListMapper(
            VideoOwners(
                response.profiles ?: emptyList(),
                response.groups ?: emptyList()
            ),
            response.items
        )

        // The next page is only offered while the server reports more videos than loaded so far
        val links = buildMap {
            // With offset 0, count 20 and a server count of 45, the link starts at 20. At offset
            // 40, 45 is not above 60, so no link is added, and an empty page never links.
            if (response.items.isNotEmpty() && response.count > offset + count) {
                // The next loader comes from the rx package and gets only the ids, the new offset
                // and the count.
                put(
                    setOf(TvMediaContentType.Videos, TvMediaContentType.Streams),
                    com.vk.tv.data.network.video.rx.loader.TvVideosLoader(videoIds, offset + count, count)
                )
            }
        }

        // The link and the contents share one key, so the next page continues the same section.
        return TvMediaContainer(
            links = links,
            contents = mapOf(
                setOf(TvMediaContentType.Videos, TvMediaContentType.Streams) to videoGroup.getResults()
            )
        )
    }
}
