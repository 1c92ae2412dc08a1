/*
 * Converts one video API response into a TV domain clip, stream or regular video.
 * mapPlayableContent routes on the response type to mapVideo, mapClip or mapStream, each running
 * inside runCatching, so a missing owner, a missing id or an unsupported type comes back as a
 * failed Result instead of a thrown exception. Callers supply authorOf and ownerOf to resolve
 * profiles; the owner is required and the author falls back to it. Helpers for views, spectators,
 * image and episodes turn absent or non-positive values into empty defaults.
 */
package app.tv.mapping

import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.base.dto.BasePropertyExistsDto
import com.vk.api.generated.media.dto.MediaRestrictionDto
import com.vk.api.generated.video.dto.VideoInteractiveInfoDto
import com.vk.api.generated.video.dto.VideoLiveStatusDto
import com.vk.api.generated.video.dto.VideoVideoFullDto
import com.vk.api.generated.video.dto.VideoVideoFullDto.TypeDto
import com.vk.dto.common.VideoFile
import com.vk.tv.data.common.TvInteractiveInfo
import com.vk.tv.data.common.TvTrailerFile
import com.vk.tv.data.common.TvVideoResource
import com.vk.tv.domain.model.TvDate
import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.TvLiveStatus
import com.vk.tv.domain.model.TvProgress
import com.vk.tv.domain.model.TvSize
import com.vk.tv.domain.model.TvSpectators
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.TvViews
import com.vk.tv.domain.model.media.TvMediaEpisode
import com.vk.tv.domain.model.media.TvMediaRestriction
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.content.TvClip
import com.vk.tv.domain.model.media.content.TvFullVideoId
import com.vk.tv.domain.model.media.content.TvStream
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.domain.model.stats.TvTrackCode
import com.vk.tv.domain.model.toDate
import com.vk.tv.domain.model.tvImageOf
import com.vk.tv.domain.model.tvImageOfUrl
import com.vk.tv.presentation.util.isVerified
import com.vk.tv.utils.WatchProgressHelper
import app.mapper.VideoFileMapper
import one.android.tv.domain.entity.SizeImage
import one.android.tv.domain.entity.Url
import one.android.tv.player.domain.LiveStatus
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import util.fractionOfInt

@JvmInline
value class VideoMapper(private val video: VideoVideoFullDto) {

    companion object

    /**
     * Keeps only episodes that have both a start time and non-blank text, reading the time as
     * seconds: a time of 90 becomes a 1m30s mark. A null episode list gives an empty list.
     */
    fun VideoVideoFullDto.mapEpisodes(): List<TvMediaEpisode> {
        return episodes?.mapNotNull { dto ->
            val time = dto.time
            val text = dto.text
            if (time != null && text != null && text.isNotBlank()) {
                check(text.isNotBlank()) { "invalid episode text" }
                TvMediaEpisode(time.toDuration(DurationUnit.SECONDS), text)
            } else {
                null
            }
        } ?: emptyList()
    }

    fun VideoVideoFullDto.mapImage(): TvImage {
        // Each image becomes a size-to-URL pair; with no images list, the result is built from
        // TvUrl.Empty instead.
        return images?.let { images ->
            tvImageOf(images.map { image -> TvSize(image.width, image.height) to TvUrl(image.url) })
        } ?: tvImageOfUrl(TvUrl.Empty)
    }

    fun mapInteractiveInfo(info: VideoInteractiveInfoDto): TvInteractiveInfo {
        // A link without a URL maps to an empty URL rather than failing.
        return TvInteractiveInfo(TvUrl(info.link.url.orEmpty()))
    }

    fun mapRestriction(restriction: MediaRestrictionDto): TvMediaRestriction {
        // Playback is allowed only when canPlay is exactly YES, so null or any other value means
        // not playable; missing text becomes empty, while the title passes through as given.
        return TvMediaRestriction(restriction.canPlay == BaseBoolIntDto.YES, restriction.text.orEmpty(), restriction.title)
    }

    // Only a watched percent within 1..100 is turned into a progress value.
    fun mapProgress(file: VideoFile): Float {
        // A percent of 0 therefore maps to TvProgress.Empty rather than to a zero fraction;
        // fractionOfInt scales values inside the range against 0..100.
        val progress = WatchProgressHelper.progressPercent(file)
        return if (progress in 1..100) progress.fractionOfInt(0, 100) else TvProgress.Empty
    }

    fun VideoVideoFullDto.mapSpectators(): TvSpectators {
        // A null, zero or negative count gives TvSpectators.Empty; a count of 12 gives
        // TvSpectators(12).
        return spectators?.takeIf { value -> value > 0 }?.let { value -> TvSpectators(value) } ?: TvSpectators.Empty
    }

    /**
     * Builds a clip without checking the video type. Its resource carries no trailer or
     * interactive info, and its live status is read from the raw status value through
     * LiveStatus.fromValue rather than through LiveStatusMapper.
     */
    fun mapClip(
        authorOf: (VideoVideoFullDto) -> TvProfile?,
        ownerOf: (VideoVideoFullDto) -> TvProfile?,
    ) = runCatching {
        // The owner is resolved before the id, so a response lacking both fails with the owner
        // message; a null author falls back to this owner.
        val owner = ownerOf(video) ?: error("absent owner for video")
        val author = authorOf(video) ?: owner
        val resource = TvVideoResource(VideoFileMapper.mapVideoFile(video), null, null)
        val videoId = video.id ?: error("invalid dto id")

        TvClip(
            video.duration?.toDuration(DurationUnit.SECONDS) ?: Duration.ZERO,
            video.trackCode?.let { code -> TvTrackCode(code) },
            video.files?.hls.orEmpty(),
            LiveStatus.fromValue(video.liveStatus?.value.orEmpty()),
            video.firstFrame?.map { image -> SizeImage(image.width, image.height) },
            video.firstFrame?.map { image -> image.url }?.map { uri -> Url(uri) },
            video.ownerId,
            video.likes?.count ?: 0,
            video.description.orEmpty(),
            owner.isVerified(),
            video.action?.takeIf { link -> link.type == "video" }?.let { link -> TvFullVideoId.parse(link.id) },
            videoId,
            video.title.orEmpty(),
            video.likes?.userLikes == BaseBoolIntDto.YES,
            video.isFavorite == true,
            video.active == BaseBoolIntDto.YES,
            resource,
            video.restriction?.let { restriction -> mapRestriction(restriction) },
            author,
            owner,
            video.mapImage(),
        )
    }

    // Picks the content mapper that matches the video type.
    fun mapPlayableContent(
        authorOf: (VideoVideoFullDto) -> TvProfile?,
        ownerOf: (VideoVideoFullDto) -> TvProfile?,
    ): Result<TvPlayableContent> = runCatching {
        // Each sub-mapper's Result is unwrapped with getOrThrow, so its failure is rethrown and
        // caught again by this runCatching; a null or unlisted type fails with "invalid dto type".
        when (video.type) {
            // This group matches the types mapVideo accepts, so its own type check passes.
            TypeDto.INTERACTIVE,
            TypeDto.VIDEO,
            TypeDto.MOVIE,
            TypeDto.VIDEO_MESSAGE,
            TypeDto.STORY,
            TypeDto.MUSIC_VIDEO -> mapVideo(authorOf, ownerOf).getOrThrow()

            TypeDto.SHORT_VIDEO -> mapClip(authorOf, ownerOf).getOrThrow()

            // LIVE is the only type mapStream accepts.
            TypeDto.LIVE -> mapStream(authorOf, ownerOf).getOrThrow()
            else -> error("invalid dto type")
        }
    }

    fun mapStream(
        authorOf: (VideoVideoFullDto) -> TvProfile?,
        ownerOf: (VideoVideoFullDto) -> TvProfile?,
    ) = runCatching {
        // Only LIVE responses are accepted; any other type yields a failed Result.
        when (video.type) {
            TypeDto.LIVE -> {
                val owner = ownerOf(video) ?: error("absent owner for video")
                val author = authorOf(video) ?: owner
                val videoId = video.id ?: error("invalid dto id")

                TvStream(
                    video.mapViews(),
                    video.mapSpectators(),
                    video.liveStatus?.let { status -> LiveStatusMapper(status).mapLiveStatus() }?.getOrNull() ?: TvLiveStatus.Unknown,
                    video.date?.toDate() ?: TvDate.Empty,
                    video.trackCode?.let { code -> TvTrackCode(code) },
                    video.endDate?.toDate() ?: TvDate.Empty,
                    videoId,
                    video.title.orEmpty(),
                    video.likes?.userLikes == BaseBoolIntDto.YES,
                    video.isFavorite == true,
                    video.active == BaseBoolIntDto.YES,
                    author,
                    owner,
                    video.mapImage(),
                    TvVideoResource(VideoFileMapper.mapVideoFile(video), null, null),
                    video.restriction?.let { restriction -> mapRestriction(restriction) },
                )
            }

            else -> error("invalid dto type")
        }
    }

    fun mapVideo(
        authorOf: (VideoVideoFullDto) -> TvProfile?,
        ownerOf: (VideoVideoFullDto) -> TvProfile?,
    ) = runCatching {
        // Accepts the six regular video types and fails for any other; unlike a clip, the resource
        // here also carries trailer files and interactive info when they are present.
        when (video.type) {
            TypeDto.INTERACTIVE,
            TypeDto.VIDEO,
            TypeDto.MOVIE,
            TypeDto.VIDEO_MESSAGE,
            TypeDto.STORY,
            TypeDto.MUSIC_VIDEO -> {
                val owner = ownerOf(video) ?: error("absent owner for video")
                val author = authorOf(video) ?: owner

                val resource = TvVideoResource(
                    VideoFileMapper.mapVideoFile(video),
                    video.trailer?.let { trailerFile ->
                        TvTrailerFile(
                            trailerFile.mp4p144,
                            trailerFile.mp4p240,
                            trailerFile.mp4p360,
                            trailerFile.mp4p480,
                            trailerFile.mp4p720,
                            trailerFile.mp4p1080,
                            trailerFile.mp4p1440,
                            trailerFile.mp4p2160,
                            trailerFile.dashUni,
                            trailerFile.dashSep,
                        )
                    },
                    video.interactive?.let { info -> mapInteractiveInfo(info) },
                )
                // Here the id check runs after the resource is built, so the file mapping has
                // already run when a missing id fails the call.
                val videoId = video.id ?: error("invalid dto id")

                TvVideo(
                    video.mapViews(),
                    video.duration?.toDuration(DurationUnit.SECONDS) ?: Duration.ZERO,
                    video.date?.toDate() ?: TvDate.Empty,
                    mapProgress(resource.video),
                    video.mapEpisodes(),
                    video.nextEpisode,
                    video.trackCode?.let { code -> TvTrackCode(code) },
                    video.liveStatus == VideoLiveStatusDto.FINISHED,
                    video.hasSubtitles == BasePropertyExistsDto.PROPERTY_EXISTS,
                    video.interactive != null,
                    video.type == TypeDto.MUSIC_VIDEO,
                    video.releaseDate?.toDate(),
                    videoId,
                    video.title.orEmpty(),
                    video.likes?.userLikes == BaseBoolIntDto.YES,
                    video.isFavorite == true,
                    video.active == BaseBoolIntDto.YES,
                    resource,
                    video.restriction?.let { restriction -> mapRestriction(restriction) },
                    author,
                    owner,
                    video.mapImage(),
                )
            }

            else -> error("invalid dto type")
        }
    }

    fun VideoVideoFullDto.mapViews(): TvViews {
        // Views follow the same rule as spectators: a null, zero or negative count gives
        // TvViews.Empty.
        return views?.takeIf { value -> value > 0 }?.let { value -> TvViews(value) } ?: TvViews.Empty
    }
}
