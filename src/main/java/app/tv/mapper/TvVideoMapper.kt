/*
 * Turns a full API video DTO into TV domain content: toTvVideo dispatches on the DTO type to
 * toVideo or toStream. Both check the type again, require an owner profile and an id, and fill
 * defaults for other absent fields. Profiles come from caller-supplied lookups, so the only state
 * is the wrapped DTO. Failed checks throw inside runCatching and come back as a failed Result, not
 * an exception.
 */
package app.tv.mapper

import com.vk.tv.CatalogItemsMapper
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.video.dto.VideoLiveStatusDto
import com.vk.api.generated.video.dto.VideoVideoFullDto
import com.vk.dto.common.VideoFile
import com.vk.tv.domain.model.TvSize
import com.vk.tv.data.common.TvVideoResource
import com.vk.tv.domain.model.TvDate
import com.vk.tv.domain.model.fromSeconds
import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.TvImageFactory
import com.vk.tv.domain.model.TvLiveStatus
import com.vk.tv.domain.model.TvProgress
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.content.TvStream
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.domain.model.stats.TvTrackCode
import tv.progressOf
import com.vk.tv.utils.WatchProgressTracker
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

// Wraps an API video DTO and maps it to TV playable content.
@JvmInline
value class TvVideoMapper(private val dto: VideoVideoFullDto) {

    companion object {
        // The forms the data layer calls: the DTO passes through unchanged, and the owner comes
        // from the group provider while the author comes from the audio provider.
        fun identity(dto: VideoVideoFullDto): VideoVideoFullDto = dto

        /**
         * The audio provider fills the broadcast slot and the group provider the owner slot, so
         * without an audio profile the group also appears as broadcaster.
         */
        fun toPlayableContent(
            video: VideoVideoFullDto,
            groupProfileProvider: (VideoVideoFullDto) -> TvProfile?,
            audioProfileProvider: (VideoVideoFullDto) -> TvProfile?,
        ): Result<TvPlayableContent> = TvVideoMapper(video).toTvVideo(audioProfileProvider, groupProfileProvider)
    }

    /**
     * Pairs every image's width and height with its URL into a multi-size image; a null image list
     * gives a single image with TvUrl.EMPTY.
     */
    fun VideoVideoFullDto.toTvImage(): TvImage {
        return images?.map { TvSize.of(it.width, it.height) to TvUrl(it.url) }?.let(TvImageFactory::ofMultiSize)
            ?: TvImageFactory.ofSingle(TvUrl.EMPTY)
    }

    fun VideoFile.toProgress(): TvProgress {
        // Example: 45 becomes progressOf(45, 0, 100), while 0, a negative value or anything above
        // 100 yields TvProgress.UNSPECIFIED.
        val progressPercent = WatchProgressTracker.getWatchedPercent(this)
        // Only a watched percentage within 1..100 counts as progress.
        return when (progressPercent) {
            in 1..100 -> progressOf(progressPercent, 0, 100)
            else -> TvProgress.UNSPECIFIED
        }
    }

    fun toTvVideo(
        getBroadcast: (VideoVideoFullDto) -> TvProfile?,
        getOwner: (VideoVideoFullDto) -> TvProfile?,
    ): Result<TvPlayableContent> = kotlin.runCatching {
        // getOrThrow rethrows a failure from toVideo or toStream, so this runCatching returns it
        // as its own failed Result; other types fail with "invalid dto type".
        when (dto.type) {
            VideoVideoFullDto.TypeDto.VIDEO, VideoVideoFullDto.TypeDto.MOVIE, VideoVideoFullDto.TypeDto.MUSIC_VIDEO -> toVideo(getBroadcast, getOwner).getOrThrow()
            VideoVideoFullDto.TypeDto.LIVE -> toStream(getBroadcast, getOwner).getOrThrow()
            else -> error("invalid dto type")
        }
    }

    fun toStream(
        getBroadcast: (VideoVideoFullDto) -> TvProfile?,
        getOwner: (VideoVideoFullDto) -> TvProfile?,
    ): Result<TvStream> = runCatching {
        // Checked again because toStream can be called directly with a non-live DTO.
        if (dto.type != VideoVideoFullDto.TypeDto.LIVE) error("invalid dto type")
        val owner = getOwner(dto) ?: error("absent owner for video")
        // Only the owner is mandatory; a missing broadcast profile falls back to it instead of
        // failing.
        val broadcast = getBroadcast(dto) ?: owner
        val id = dto.id ?: error("invalid dto id")
        // Missing view and spectator counts become 0.
        val views = dto.views?.toLong() ?: 0L
        val spectators = dto.spectators?.toLong() ?: 0L
        // A null status or any value outside these five maps to Unknown.
        val liveStatus = when (dto.liveStatus) {
            VideoLiveStatusDto.WAITING -> TvLiveStatus.Waiting
            VideoLiveStatusDto.STARTED -> TvLiveStatus.Started
            VideoLiveStatusDto.FINISHED -> TvLiveStatus.Finished
            VideoLiveStatusDto.FAILED -> TvLiveStatus.Failed
            VideoLiveStatusDto.UPCOMING -> TvLiveStatus.Upcoming
            else -> TvLiveStatus.Unknown
        }
        // The DTO date is read as seconds; an absent date becomes TvDate.UNSPECIFIED.
        val date = dto.date?.let(::fromSeconds) ?: TvDate.UNSPECIFIED
        // Elvis binds tighter than ==, so this is true only when userLikes is YES; null or NO
        // gives false.
        val liked = dto.likes?.userLikes ?: BaseBoolIntDto.NO == BaseBoolIntDto.YES
        val disliked = dto.isDisliked ?: false
        val title = dto.title.orEmpty()
        val video = TvVideoResource(CatalogItemsMapper().toVideoFile(dto))
        val image = dto.toTvImage()
        val trackCode = dto.trackCode?.let(::TvTrackCode)
        TvStream(
            views,
            spectators,
            liveStatus,
            date,
            trackCode,
            id,
            liked,
            disliked,
            title,
            broadcast,
            owner,
            image,
            video
        )
    }

    fun toVideo(
        getBroadcast: (VideoVideoFullDto) -> TvProfile?,
        getOwner: (VideoVideoFullDto) -> TvProfile?,
    ): Result<TvVideo> = runCatching {
        // Live DTOs are rejected here and must go through toStream.
        if (dto.type !in setOf(
                VideoVideoFullDto.TypeDto.VIDEO,
                VideoVideoFullDto.TypeDto.MOVIE,
                VideoVideoFullDto.TypeDto.MUSIC_VIDEO,
            )
        ) error("invalid dto type")
        val owner = getOwner(dto) ?: error("absent owner for video")
        val broadcast = getBroadcast(dto) ?: owner
        val video = TvVideoResource(CatalogItemsMapper().toVideoFile(dto))
        val id = dto.id ?: error("invalid dto id")
        val views = dto.views?.toLong() ?: 0L
        // Seconds become a Duration, for example 90 gives 1m 30s; a missing duration is zero.
        val duration = dto.duration?.seconds ?: Duration.ZERO
        val date = dto.date?.let(::fromSeconds) ?: TvDate.UNSPECIFIED
        val liked = dto.likes?.userLikes == BaseBoolIntDto.YES
        val disliked = dto.isDisliked == true
        val title = dto.title.orEmpty()
        val image = dto.toTvImage()
        // Progress is read from the VideoFile just built, not from the DTO.
        val progress = video.video.toProgress()
        // Unlike title, the description stays nullable and is not replaced with an empty string.
        val description = dto.description
        val trackCode = dto.trackCode?.let(::TvTrackCode)
        TvVideo(
            views,
            duration,
            date,
            progress,
            description,
            trackCode,
            id,
            liked,
            disliked,
            title,
            broadcast,
            owner,
            image,
            video,
        )
    }
}
