/*
 * Each mapper turns a null list into an empty one and gives one row per DTO, in order. Owners are
 * looked up by id in the profiles and groups lists that came with the block. toVideoFile copies a
 * video DTO's playback fields into a VideoFile, which mapVideos nests in each video row next to a
 * trailer built from the DTO's trailer files. Most missing numbers become 0 and most missing
 * strings become empty.
 */
package com.vk.tv

import android.text.format.DateUtils
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.api.generated.video.dto.VideoLiveStatusDto
import com.vk.api.generated.video.dto.VideoVideoAlbumFullDto
import com.vk.api.generated.video.dto.VideoVideoFullDto
import com.vk.api.generated.video.dto.VideoVideoImageDto
import com.vk.core.util.CountFormatter
import com.vk.dto.common.VideoFile
import com.vk.dto.common.id.UserId
import com.vk.tv.entity.OwnerSimpleModel
import com.vk.tv.entity.TrailerFile
import com.vk.tv.ui.media.adapter.VideosAdapterItem

/**
 * Turns the items of a catalog block (videos, albums, the user's playlists) into the rows of the
 * catalog grid. [imageWidth] is the width in pixels the preview image should at least have; the
 * narrowest image wider than that is taken, else the widest one. Every row carries the block's
 * [nextFrom] so that paging can go on from the last row.
 */
class CatalogItemsMapper {

    /**
     * Views are kept raw and also formatted by CountFormatter. The date becomes relative text
     * through timeAgo, and the duration becomes elapsed-time text (125 seconds gives 02:05). A
     * missing date or duration gives an empty string.
     */
    fun mapVideos(
        videos: List<VideoVideoFullDto>?,
        profiles: List<UsersUserFullDto>?,
        groups: List<GroupsGroupFullDto>?,
        imageWidth: Int,
        nextFrom: String = "",
    ): List<VideosAdapterItem> = videos.orEmpty().map { dto ->
        val video = toVideoFile(dto)
        // The trailer is set only when the DTO has trailer files; VideoSourceFactory later picks
        // which of these urls plays.
        VideosAdapterItem.Video(
            id = dto.id ?: 0,
            author = owner(dto.ownerId, profiles, groups),
            title = dto.title.orEmpty(),
            imageUrl = imageUrl(dto.images, imageWidth),
            countViews = dto.views ?: 0,
            countViewsFormatted = CountFormatter.format(dto.views ?: 0),
            timeAgo = dto.date?.let { timeAgo(it) }.orEmpty(),
            duration = dto.duration?.let { DateUtils.formatElapsedTime(it.toLong()) }.orEmpty(),
            video = video,
            trailer = dto.trailer?.let { files ->
                TrailerFile(
                    url240 = files.mp4p240,
                    url360 = files.mp4p360,
                    url480 = files.mp4p480,
                    url720 = files.mp4p720,
                    url1080 = files.mp4p1080,
                    url1440 = files.mp4p1440,
                    url2160 = files.mp4p2160,
                    urlHls = files.hls,
                    urlDash = files.dashUni,
                    urlDashWebm = files.dashSep,
                )
            },
            watchedVideoProgress = 0,
            partnerText = "",
            nextFrom = nextFrom,
        )
    }

    /**
     * Album rows send the album's image list through the same width rule, and a missing count is
     * 0.
     */
    fun mapAlbums(
        albums: List<VideoVideoAlbumFullDto>?,
        profiles: List<UsersUserFullDto>?,
        groups: List<GroupsGroupFullDto>?,
        imageWidth: Int,
        nextFrom: String,
    ): List<VideosAdapterItem> = albums.orEmpty().map { dto ->
        VideosAdapterItem.Album(
            id = dto.id,
            author = owner(dto.ownerId, profiles, groups),
            count = dto.count ?: 0,
            title = dto.title,
            imageUrl = imageUrl(dto.image, imageWidth),
            nextFrom = nextFrom,
        )
    }

    /** The albums of "my playlist" sections; an empty one is kept, the screen tells it apart. */
    fun mapPlaylist(
        albums: List<VideoVideoAlbumFullDto>?,
        profiles: List<UsersUserFullDto>?,
        groups: List<GroupsGroupFullDto>?,
        imageWidth: Int,
        nextFrom: String,
    ): List<VideosAdapterItem> = albums.orEmpty().map { dto ->
        VideosAdapterItem.VideoAlbum(
            id = dto.id,
            count = dto.count ?: 0,
            author = owner(dto.ownerId, profiles, groups),
            title = dto.title,
            imageUrl = imageUrl(dto.image, imageWidth),
            nextFrom = nextFrom,
        )
    }

    /**
     * The adaptive url is dashSep, its fallback is dashUni, and the stream url is hls; each is
     * null when the DTO has no files.
     */
    fun toVideoFile(dto: VideoVideoFullDto): VideoFile = VideoFile().apply {
        ownerId = dto.ownerId ?: UserId.DEFAULT
        videoId = dto.id ?: 0
        title = dto.title
        description = dto.description
        duration = dto.duration ?: 0
        date = dto.date ?: 0
        views = dto.views ?: 0
        trackCode = dto.trackCode
        // A video is live only for the LIVE type, while liveStatus keeps the raw status value
        // whatever the type.
        live = dto.type == VideoVideoFullDto.TypeDto.LIVE
        liveStatus = dto.liveStatus?.value
        upcoming = dto.liveStatus == VideoLiveStatusDto.UPCOMING
        spectators = dto.spectators ?: 0
        // Only YES counts, so an absent flag gives false.
        canSubscribe = dto.canSubscribe == BaseBoolIntDto.YES
        adaptiveUrl = dto.files?.dashSep
        adaptiveFallbackUrl = dto.files?.dashUni
        streamUrl = dto.files?.hls
    }

    /** A group for a negative owner id, else a user; an owner missing from both lists gets the id only. */
    private fun owner(
        ownerId: UserId?,
        profiles: List<UsersUserFullDto>?,
        groups: List<GroupsGroupFullDto>?,
    ): OwnerSimpleModel {
        // An absent owner id is looked up as UserId.DEFAULT.
        val id = ownerId ?: UserId.DEFAULT
        if (id.value < 0) {
            // Groups match against the negated owner id, so owner -42 finds the group whose id
            // value is 42.
            groups?.find { it.id.value == -id.value }?.let { group ->
                return OwnerSimpleModel(
                    oid = id,
                    name = group.name.orEmpty(),
                    avatar = group.photo200 ?: group.photo100 ?: group.photo50.orEmpty(),
                    isSubscribed = group.isMember == BaseBoolIntDto.YES,
                    membersCount = group.membersCount ?: 0,
                    userScreenName = group.screenName.orEmpty(),
                )
            }
        } else {
            // Users match on the whole UserId. The name joins first and last name with a space, so
            // a missing last name leaves a trailing space. The avatar falls back from 200 to 100
            // to 50.
            profiles?.find { it.id == id }?.let { user ->
                return OwnerSimpleModel(
                    oid = id,
                    name = "${user.firstName.orEmpty()} ${user.lastName.orEmpty()}",
                    avatar = user.photo200 ?: user.photo100 ?: user.photo50.orEmpty(),
                    isSubscribed = user.isSubscribed == BaseBoolIntDto.YES,
                    membersCount = user.followersCount ?: 0,
                )
            }
        }
        // An owner found in neither list keeps its id, and every other field takes
        // OwnerSimpleModel's defaults.
        return OwnerSimpleModel(oid = id)
    }

    private fun imageUrl(images: List<VideoVideoImageDto>?, width: Int): String {
        // Sorting by width ascending makes the first image wider than the target the narrowest one
        // that is wide enough. For widths 320, 640 and 1280 with a target of 600 it picks 640. A
        // target of 640 picks 1280, because the check is strictly greater. A target of 1500 falls
        // back to 1280, and no images give an empty url.
        val sorted = images.orEmpty().sortedBy { it.width }
        return (sorted.firstOrNull { it.width > width } ?: sorted.lastOrNull())?.url.orEmpty()
    }

    /**
     * The API date is in seconds. Multiplying by 1000L in Long keeps the Int from overflowing
     * before DateUtils gets milliseconds.
     */
    private fun timeAgo(dateSeconds: Int): String =
        DateUtils.getRelativeTimeSpanString(dateSeconds * 1000L).toString()
}
