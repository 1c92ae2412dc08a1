/*
 * Turns API video DTOs into adapter video items for the TV UI. mapVideos drops the items that
 * isSupportedVideo rejects and maps the rest with toVideoItem. toVideoItem resolves the owner from
 * the supplied profiles and groups, builds the playable file and an optional trailer, and formats
 * the duration, view count and age. Missing numbers default to 0 and missing strings to empty, so
 * a sparse DTO still yields an item. The type argument only affects image URL selection, and
 * nextFrom is stored in the item as given.
 */
package com.vk.tv

import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.api.generated.video.dto.VideoVideoFullDto
import com.vk.dratavan.DrataVanHelper
import com.vk.tv.data.common.TvTrailerFile
import com.vk.tv.domain.model.TvTimeUtils
import com.vk.tv.presentation.util.TvDateTimeAgoFormat
import com.vk.tv.presentation.util.formatAgo
import com.vk.tv.ui.fullscreen.adapters.VideosAdapterItem
import com.vk.tv.utils.OwnerModelFactory
import com.vk.tv.utils.TvTextUtils
import com.vk.tv.utils.VideoFileUtils
import com.vk.tv.utils.VideoFilterUtils
import coreutils.CountFormatter
import videoconvert.TvResourceFactory

/** Mapper of VideoVideoFullDto -> VideosAdapterItem.Video */
class TvVideoItemMapper {

    fun mapVideos(
        items: List<VideoVideoFullDto>?,
        profiles: List<UsersUserFullDto>,
        groups: List<GroupsGroupFullDto>,
        type: Int,
        nextFrom: String = ""
    ): List<VideosAdapterItem> {
        // A null list yields an empty result instead of failing.
        return items.orEmpty().filter { item -> isSupportedVideo(item) }
            .map { item -> toVideoItem(item, profiles, groups, type, nextFrom) }
    }

    fun toVideoItem(
        item: VideoVideoFullDto,
        profiles: List<UsersUserFullDto>,
        groups: List<GroupsGroupFullDto>,
        type: Int,
        nextFrom: String = ""
    ): VideosAdapterItem.Video {

        // A null duration becomes an empty string rather than a formatted zero.
        val durationFormat = item.duration?.let {
            DrataVanHelper.formatDuration(it)
        }.orEmpty()

        val ownerModel = OwnerModelFactory.createModel(
            item.ownerId,
            item.videoWellezaInfo,
            profiles = profiles,
            groups = groups,
            videoTerId = item.videoTerId
        )
        val media = TvResourceFactory.toVideoFile(item)
        // The subscription state is copied from the resolved owner onto the media object, which is
        // changed in place.
        media.isOwnerSubscribed = ownerModel.isSubscribed
        // Every trailer URL field is copied one to one; with no trailer the item gets null here.
        val livePlaylist = item.trailer?.let {
            TvTrailerFile(
                url480 = it.url480,
                url240 = it.url240,
                url360 = it.url360,
                url720 = it.url720,
                url1080 = it.url1080,
                externalUrl = it.externalUrl,
                hlsUrl = it.hlsUrl,
                hlsHdrUrl = it.hlsHdrUrl,
                hlsUhdrUrl = it.hlsUhdrUrl,
                upbeatUrl = it.upbeatUrl
            )
        }
        // Arguments are positional, so their order must match the Video constructor; a missing id
        // becomes 0.
        return VideosAdapterItem.Video(
            item.id ?: 0,
            ownerModel,
            TvTextUtils.normalize(item.title.orEmpty()),
            OwnerModelFactory.buildImageUrl(item.image, type, isAspectRatioBelowOne(item.width, item.height)),
            item.views ?: 0,
            CountFormatter.format((item.views ?: 0).toLong()),
            item.date?.let {
                // item.date in seconds is turned into relative "ago" text in the full format; a
                // null date gives an empty string.
                TvTimeUtils.secondsToDuration(it).formatAgo(TvDateTimeAgoFormat.Full)
            }.orEmpty(),
            durationFormat,
            media,
            livePlaylist,
            VideoFileUtils.watchedProgress(media),
            item.trackCode,
            nextFrom,
        )
    }

    fun isAspectRatioBelowOne(width: Int?, height: Int?): Boolean {
        // Integer division: 720 by 1280 gives 0, so the result is below one; 1000 by 1001 also
        // gives 0; 1280 by 720 gives 1. A missing or zero height counts as ratio 1, which is not
        // below one.
        val ratio = if (width != null && height != null && height != 0) width / height else null
        return (ratio ?: 1) < 1
    }

    private fun isSupportedVideo(item: VideoVideoFullDto): Boolean {
        // The first check passes if statusFlag is 1, or the item has a non-empty primary file URL,
        // or a non-empty player URL.
        if (item.statusFlag != 1 && item.files?.primaryUrl.isNullOrEmpty() && item.playerUrl.isNullOrEmpty()) return false
        // Items flagged as unsupported are kept only when they carry a files object.
        return !(VideoFilterUtils.isUnsupported(item) && item.files == null)
    }
}
