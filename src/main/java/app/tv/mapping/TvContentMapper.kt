package app.tv.mapping

import com.vk.api.generated.catalog.dto.CatalogLayoutDto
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
import tuples.pairOf
import utils.orDefault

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
    val count = a().orDefault(0)
    val isVisible = f() ?: false
    // The default null nameDto, like any other layout name, selects BigLabelAndInfo.
    val playlistStyle = if (nameDto == CatalogLayoutDto.NameDto.PLAYLIST_SMALL.value) {
        TvPlaylist.PlaylistStyle.SmallLabel
    } else {
        TvPlaylist.PlaylistStyle.BigLabelAndInfo
    }
    // e() is read as seconds, not milliseconds.
    val updatedTs = TvDate.of(e(), TvDate.Unit.Seconds)

    val profile = createProfile(this)

    val trackCode = d()?.let { TvTrackCode(it) }

    // A null image list falls back to an image with an empty URL, but an empty list still goes to
    // imageFromSizes.
    val thumb = b()?.map { image: VideoVideoImageDto ->
        pairOf(
            TvSize.of(image.width, image.height),
            TvUrl(image.a()),
        )
    }.let { imageList ->
        if (imageList != null) {
            imageFromSizes(imageList)
        } else {
            imageFromUrl(TvUrl.empty())
        }
    }

    // True only when c() is exactly 1; a null i() or c() gives false.
    val isSystem = i()?.c() == 1

    TvPlaylist(
        videosCount = count,
        playlistStyle = playlistStyle,
        updatedTs = updatedTs,
        trackCode = trackCode,
        id = dtoId,
        title = title,
        profile = profile,
        thumb = thumb,
        isVisible = isVisible,
        isSystem = isSystem,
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

    val videosCount = a().orDefault(0)

    val profile = createProfile(this)

    val trackCode = d()?.let { TvTrackCode(it) }

    val thumb = b()?.map { image: VideoVideoImageDto ->
        pairOf(
            TvSize.of(image.width, image.height),
            TvUrl(image.a()),
        )
    }.let { imageList ->
        if (imageList != null) {
            imageFromSizes(imageList)
        } else {
            imageFromUrl(TvUrl.empty())
        }
    }

    // The same f() flag that playlists map to isVisible becomes isInteractive here; null means
    // false.
    val isInteractive = f() ?: false

    val updatedTs = TvDate.of(e(), TvDate.Unit.Seconds)

    val isSystem = i()?.c() == 1

    TvShow(
        videosCount = videosCount,
        trackCode = trackCode,
        id = dtoId,
        title = title,
        profile = profile,
        thumb = thumb,
        isInteractive = isInteractive,
        updatedTs = updatedTs,
        isSystem = isSystem,
    )
}
