package app.tv.mapper

import com.vk.api.generated.video.dto.VideoVideoAlbumFullDto
import com.vk.tv.domain.model.TvDate
import com.vk.tv.domain.model.TvImageFactory
import com.vk.tv.domain.model.TvSize
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.fromSeconds
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.model.stats.TvTrackCode

// Maps an API video album DTO to a TV playlist.
object TvPlaylistMapper {

    fun passThrough(dto: VideoVideoAlbumFullDto): VideoVideoAlbumFullDto = dto

    /**
     * A missing owner fails the mapping; a missing count gives 0 and a missing update time an
     * unspecified date. Any exception becomes a failed Result.
     */
    fun toTvPlaylist(
        album: VideoVideoAlbumFullDto,
        getOwner: (VideoVideoAlbumFullDto) -> TvProfile?,
    ): Result<TvPlaylist> = runCatching {
        val owner = getOwner(album) ?: error("absent owner for playlist")
        TvPlaylist(
            count = album.count ?: 0,
            updatedDate = album.updatedTime?.let(::fromSeconds) ?: TvDate.UNSPECIFIED,
            trackCode = album.trackCode?.let(::TvTrackCode),
            id = album.id,
            title = album.title,
            owner = owner,
            image = album.image?.map { TvSize.of(it.width, it.height) to TvUrl(it.url) }
                ?.let(TvImageFactory::ofMultiSize)
                ?: TvImageFactory.ofSingle(TvUrl.EMPTY),
        )
    }
}
