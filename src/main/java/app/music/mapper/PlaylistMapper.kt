/*
 * Converts an API playlist DTO into the app's Playlist model in one pass through toPlaylist, which
 * reads each DTO field and replaces missing values with defaults. Nested objects go to
 * ThumbMapper, ArtistMapper, MusicTrackMapper and a new MusicRestrictionMapper. Chart info,
 * genres, actions, links, meta, permissions and the type code go through the extension functions
 * declared below. The object holds no state, so its functions can be called in any order.
 */
package app.music.mapper

import com.vk.api.generated.audio.dto.AudioChartInfoDto
import com.vk.api.generated.audio.dto.AudioGenreDto
import com.vk.api.generated.audio.dto.AudioPlaylistActionDto
import com.vk.api.generated.audio.dto.AudioPlaylistDto
import com.vk.api.generated.audio.dto.AudioPlaylistMetaDto
import com.vk.api.generated.audio.dto.AudioPlaylistOriginalFollowedDto
import com.vk.api.generated.audio.dto.AudioPlaylistPermissionsDto
import com.vk.api.generated.audio.dto.AudioPlaylistViewDto
import com.vk.dto.music.ChartInfo
import com.vk.dto.music.Genre
import com.vk.dto.music.Playlist
import com.vk.dto.music.PlaylistAction
import com.vk.dto.music.PlaylistLink
import com.vk.dto.music.PlaylistMeta
import com.vk.dto.music.PlaylistPermissions

object PlaylistMapper {

    /**
     * Null flags become false and null followers become 0. Tracks and actions fall back to empty
     * lists, but genres, photo and both artist lists stay null. isAvailable is true unless
     * isUnavailable is exactly true, so a missing value counts as available, and subtitle falls
     * back to an empty string.
     */
    fun toPlaylist(dto: AudioPlaylistDto) = Playlist(
        id = dto.id,
        ownerId = dto.ownerId,
        typeId = dto.type.toTypeCode(),
        type = getAlbumTypeName(dto),
        original = dto.original?.toPlaylistLink(),
        followed = dto.followed?.toPlaylistLink(),
        title = dto.title,
        description = dto.description,
        descriptionForSharing = dto.descriptionForSharing,
        descriptionIsEmpty = dto.descriptionIsEmpty ?: false,
        followersCount = dto.followers ?: 0,
        imageThumb = dto.photo?.let(ThumbMapper::toThumb),
        genres = dto.genres?.map { it.toGenre() },
        artist = getArtistName(dto),
        photo = dto.thumbs?.map(ThumbMapper::toThumb),
        mainArtists = dto.mainArtists?.map(ArtistMapper::toArtist),
        featuredArtists = dto.featuredArtists?.map(ArtistMapper::toArtist),
        isFavorite = dto.isFollowing ?: false,
        isExplicit = dto.isExplicit,
        isMain = dto.isMain,
        isOfficial = dto.isOfficial,
        accessKey = dto.accessKey,
        tracks = dto.audios?.map(MusicTrackMapper::toMusicTrack) ?: listOf(),
        dynamicRestriction = dto.restriction?.let { MusicRestrictionMapper().toMusicDynamicRestriction(it) },
        meta = dto.meta?.toPlaylistMeta(),
        permissions = dto.permissions?.toPlaylistPermissions(),
        hasIntroBlock = dto.hasIntroBlock ?: false,
        hasNewTracks = dto.hasNewTracks ?: false,
        isAvailable = dto.isUnavailable != true,
        subtitle = dto.subtitle ?: "",
        chartInfo = dto.chartInfo?.toChartInfo(),
        isSponsored = dto.isSponsored ?: false,
        trackCount = dto.count?.toInt(),
        actions = dto.actions?.map { it.toPlaylistAction() } ?: listOf()
    )

    /**
     * The first main artist is used only if its name is non-empty. Otherwise the first entry of
     * artists is used even if empty, and "" if neither exists.
     */
    fun getArtistName(dto: AudioPlaylistDto) = dto.mainArtists?.getOrNull(0)?.name.takeIf { !it.isNullOrEmpty() }
        ?: dto.artists?.getOrNull(0)?.name
        ?: ""

    /**
     * Falls back to "collection" when the playlist has no album or the album has no type.
     */
    fun getAlbumTypeName(dto: AudioPlaylistDto) = dto.album?.type?.value ?: "collection"

    /**
     * A missing position becomes 0, and any state outside the four listed, including null, maps to
     * NONE.
     */
    fun AudioChartInfoDto.toChartInfo() = ChartInfo(position ?: 0, when (state) {
        AudioChartInfoDto.StateDto.MOVED_DOWN -> ChartInfo.ChartIconCode.MOVED_DOWN
        AudioChartInfoDto.StateDto.MOVED_UP -> ChartInfo.ChartIconCode.MOVED_UP
        AudioChartInfoDto.StateDto.NEW_RELEASE -> ChartInfo.ChartIconCode.NEW_RELEASE
        AudioChartInfoDto.StateDto.NO_CHANGES -> ChartInfo.ChartIconCode.NO_CHANGES
        else -> ChartInfo.ChartIconCode.NONE
    })

    fun AudioGenreDto.toGenre() = Genre(id, name)

    fun AudioPlaylistActionDto.toPlaylistAction() = PlaylistAction(type, location)

    fun AudioPlaylistOriginalFollowedDto.toPlaylistLink() = PlaylistLink(playlistId, ownerId, accessKey)

    /**
     * A null view, or any view other than COMPACT, yields false.
     */
    fun AudioPlaylistMetaDto.toPlaylistMeta() = PlaylistMeta(view == AudioPlaylistViewDto.COMPACT)

    /**
     * Every missing permission becomes false. The arguments are positional, so their order must
     * match the PlaylistPermissions constructor.
     */
    fun AudioPlaylistPermissionsDto.toPlaylistPermissions() = PlaylistPermissions(addAudios ?: false, deleteAudiosInside ?: false, editAudiosOrder ?: false, toggleComments ?: false, editDescription ?: false, editTitle ?: false, share ?: false)

    /**
     * Declared on the nullable type so dto.type needs no null check. ALBUM gives 1, CHAT gives 3,
     * and null or any other type gives 0.
     */
    fun AudioPlaylistDto.TypeDto?.toTypeCode() = when (this) {
        AudioPlaylistDto.TypeDto.ALBUM -> 1
        AudioPlaylistDto.TypeDto.CHAT -> 3
        else -> 0
    }
}
