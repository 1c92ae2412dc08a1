/*
 * Routes each supported API DTO type through a matching TV mapper or through the asDto extension,
 * and returns a value of the same type. Each method is a single forward call with no shared state.
 * Callers therefore have one entry point no matter which mapper handles a type.
 */
package app.dto

import app.tv.mapper.TvGroupMapper
import app.tv.mapper.TvMusicianMapper
import app.tv.mapper.TvPlaylistMapper
import app.tv.mapper.TvSuggestionMapper
import app.tv.mapper.TvUserMapper
import app.tv.mapper.TvVideoMapper
import app.tv.mapping.asDto
import com.vk.api.generated.audio.dto.AudioArtistDto
import com.vk.api.generated.audio.dto.AudioSearchSuggestionDto
import com.vk.api.generated.catalog.dto.CatalogBannerDto
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.api.generated.video.dto.VideoCatalogLinkDto
import com.vk.api.generated.video.dto.VideoVideoAlbumFullDto
import com.vk.api.generated.video.dto.VideoVideoFullDto

object DtoMapper {
    fun mapUser(dto: UsersUserFullDto): UsersUserFullDto =
        TvUserMapper.passThrough(dto)

    fun mapVideoAlbum(dto: VideoVideoAlbumFullDto): VideoVideoAlbumFullDto =
        TvPlaylistMapper.passThrough(dto)

    /**
     * Calls identity here rather than passThrough, unlike the other mapper-backed methods.
     */
    fun mapVideo(dto: VideoVideoFullDto): VideoVideoFullDto =
        TvVideoMapper.identity(dto)

    fun mapAudioArtist(dto: AudioArtistDto): AudioArtistDto =
        TvMusicianMapper.passThrough(dto)

    fun mapAudioSuggestion(dto: AudioSearchSuggestionDto): AudioSearchSuggestionDto =
        TvSuggestionMapper.passThrough(dto)

    fun mapGroup(dto: GroupsGroupFullDto): GroupsGroupFullDto =
        TvGroupMapper.passThrough(dto)

    /**
     * This method and mapBanner go through the asDto extension from app.tv.mapping instead of a
     * mapper object.
     */
    fun mapCatalogLink(dto: VideoCatalogLinkDto): VideoCatalogLinkDto =
        dto.asDto()

    fun mapBanner(dto: CatalogBannerDto): CatalogBannerDto =
        dto.asDto()
}
