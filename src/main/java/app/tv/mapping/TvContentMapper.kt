package app.tv.mapping

import com.vk.api.generated.video.dto.VideoVideoAlbumFullDto
import com.vk.api.generated.video.dto.VideoVideoImageDto
import com.vk.tv.domain.model.TvDate
import com.vk.tv.domain.model.TvSize
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.imageFromSizes
import com.vk.tv.domain.model.imageFromUrl
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.model.media.content.TvShow
import com.vk.tv.domain.model.stats.TvTrackCode

fun VideoVideoAlbumFullDto.identity(): VideoVideoAlbumFullDto = this

/**
 * Преобразует VideoVideoAlbumFullDto в TvPlaylist.
 *
 * Для layout'а PLAYLIST_SMALL выбирается стиль SmallLabel, иначе BigLabelAndInfo.
 */
fun VideoVideoAlbumFullDto.toPlaylistResult(
    createProfile: (VideoVideoAlbumFullDto) -> TvProfile,
    nameDto: String? = null,
): Result<TvPlaylist> = runCatching {
    // Inside runCatching, anything thrown here, including by createProfile or TvDate.of, becomes a
    // failed Result instead of propagating.
    val dtoId = this.id
    val title = title

    // A missing count becomes 0.
    val count = this.count ?: 0
    // The built TvPlaylist has no layout style or visibility, so nameDto is not read here.
    // updatedTime is read as seconds, not milliseconds; a missing one is unspecified.
    val updatedTs = updatedTime?.let { TvDate.of(it, TvDate.Unit.Seconds) } ?: TvDate.UNSPECIFIED

    val profile = createProfile(this)

    val trackCode = this.trackCode?.let { TvTrackCode(it) }

    // A null image list falls back to an image with an empty URL, but an empty list still goes to
    // imageFromSizes.
    val thumb = image?.map { image: VideoVideoImageDto ->
        Pair(
            TvSize.of(image.width, image.height),
            TvUrl(image.url),
        )
    }.let { imageList ->
        if (imageList != null) {
            imageFromSizes(imageList)
        } else {
            imageFromUrl(TvUrl.empty())
        }
    }

    TvPlaylist(
        count = count,
        updatedDate = updatedTs,
        trackCode = trackCode,
        id = dtoId,
        title = title,
        owner = profile,
        image = thumb,
    )
}

/**
 * Преобразует VideoVideoAlbumFullDto в TvShow.
 */
fun VideoVideoAlbumFullDto.toShowResult(
    createProfile: (VideoVideoAlbumFullDto) -> TvProfile,
): Result<TvShow> = runCatching {
    val dtoId = this.id
    val title = title

    val videosCount = this.count ?: 0

    val profile = createProfile(this)

    val trackCode = this.trackCode?.let { TvTrackCode(it) }

    val thumb = image?.map { image: VideoVideoImageDto ->
        Pair(
            TvSize.of(image.width, image.height),
            TvUrl(image.url),
        )
    }.let { imageList ->
        if (imageList != null) {
            imageFromSizes(imageList)
        } else {
            imageFromUrl(TvUrl.empty())
        }
    }

    // The built TvShow carries no interactive flag, update time or system flag.
    TvShow(
        count = videosCount,
        trackCode = trackCode,
        id = dtoId,
        title = title,
        owner = profile,
        image = thumb,
    )
}
