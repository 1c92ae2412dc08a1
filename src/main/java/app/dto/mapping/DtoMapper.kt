/*
 * Routes generated API DTOs to their per-type mappers through one stateless object, so callers
 * depend only on DtoMapper and not on each mapper class. Each function takes one DTO type and
 * returns whatever its mapper produces. There is no shared state and no required call order. Most
 * functions delegate to a mapper's map function, but two differ: related user URLs are wrapped by
 * constructing a RelatedUrlsMapper, and videos go through VideoMapper.unwrap.
 */
package app.dto.mapping

import app.tv.mapping.AlbumMapper
import app.tv.mapping.ArtistMapper
import app.tv.mapping.BannerMapper
import app.tv.mapping.BlockMapper
import app.tv.mapping.GroupMapper
import app.tv.mapping.GroupsItemMapper
import app.tv.mapping.LiveStatusMapper
import app.tv.mapping.RelatedUrlsMapper
import app.tv.mapping.SearchSuggestionMapper
import app.tv.mapping.SectionMapper
import app.tv.mapping.StubBlockMapper
import app.tv.mapping.UserMapper
import app.tv.mapping.VideoLinkMapper
import app.tv.mapping.VideoMapper
import com.vk.api.generated.audio.dto.AudioArtistDto
import com.vk.api.generated.audio.dto.AudioSearchSuggestionDto
import com.vk.api.generated.catalog.dto.CatalogBannerDto
import com.vk.api.generated.catalog.dto.CatalogBlockDto
import com.vk.api.generated.catalog.dto.CatalogGroupsItemDto
import com.vk.api.generated.catalog.dto.CatalogSectionDto
import com.vk.api.generated.catalog.dto.CatalogStubBlockDto
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.multiaccount.dto.MultiaccountGetRelatedUserUrlsResponseDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.api.generated.video.dto.VideoCatalogLinkDto
import com.vk.api.generated.video.dto.VideoLiveStatusDto
import com.vk.api.generated.video.dto.VideoVideoAlbumFullDto
import com.vk.api.generated.video.dto.VideoVideoFullDto

/**
 * Single entry point that passes API DTOs to their mappers.
 */
object DtoMapper {

    /**
     * Unlike the other functions, this returns a new RelatedUrlsMapper built around the DTO rather
     * than a mapped result.
     */
    fun wrapRelatedUserUrls(dto: MultiaccountGetRelatedUserUrlsResponseDto) =
        RelatedUrlsMapper(dto)

    /**
     * Return types are inferred from each mapper, so changing a mapper's result type also changes
     * this object's public API.
     */
    fun normalizeUser(dto: UsersUserFullDto) = UserMapper.map(dto)

    fun normalizeVideoLink(dto: VideoCatalogLinkDto) = VideoLinkMapper.map(dto)

    fun normalizeBlock(dto: CatalogBlockDto) = BlockMapper.map(dto)

    fun normalizeLiveStatus(dto: VideoLiveStatusDto) = LiveStatusMapper.map(dto)

    fun normalizeGroupsItem(dto: CatalogGroupsItemDto) = GroupsItemMapper.map(dto)

    fun normalizeAlbum(dto: VideoVideoAlbumFullDto) = AlbumMapper.map(dto)

    fun normalizeSection(dto: CatalogSectionDto) = SectionMapper.map(dto)

    fun normalizeBanner(dto: CatalogBannerDto) = BannerMapper.map(dto)
    /**
     * Calls unwrap rather than map, so the result type follows VideoMapper.unwrap.
     */
    fun normalizeVideo(dto: VideoVideoFullDto) = VideoMapper.unwrap(dto)
    fun normalizeArtist(dto: AudioArtistDto) = ArtistMapper.map(dto)
    fun normalizeSearchSuggestion(dto: AudioSearchSuggestionDto) = SearchSuggestionMapper.map(dto)

    fun normalizeStubBlock(dto: CatalogStubBlockDto) = StubBlockMapper.map(dto)

    fun normalizeGroup(dto: GroupsGroupFullDto) = GroupMapper.map(dto)
}
