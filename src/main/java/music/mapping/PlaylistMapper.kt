/*
 * Converts audio API playlist responses into Playlist models. toPlaylist drives the work: it calls
 * the helpers here for type, subtype, author name, chart info, genres, links, actions and meta. It
 * hands thumbs, artists, audios, restrictions and permissions to the other mappers. Nullable flags
 * from the response mostly fall back to false, and nullable lists to null or an empty list, so a
 * sparse response still yields a filled model.
 */
package music.mapping

import com.vk.api.generated.audio.dto.AudioChartInfoDto
import com.vk.api.generated.audio.dto.AudioGenreDto
import com.vk.api.generated.audio.dto.AudioPlaylistActionDto
import com.vk.api.generated.audio.dto.AudioPlaylistAlbumItemDto
import com.vk.api.generated.audio.dto.AudioPlaylistDto
import com.vk.api.generated.audio.dto.AudioPlaylistMetaDto
import com.vk.api.generated.audio.dto.AudioPlaylistOriginalFollowedDto
import com.vk.api.generated.audio.dto.AudioPlaylistTypeDto
import com.vk.api.generated.audio.dto.AudioPlaylistViewDto
import com.vk.dto.music.Genre
import com.vk.dto.music.Playlist
import com.vk.dto.music.PlaylistAction
import com.vk.dto.music.PlaylistLink
import com.vk.dto.music.PlaylistMeta
import com.vk.dto.music.chart.ChartIcon
import com.vk.dto.music.chart.ChartInfo
import org.json.JSONException

object PlaylistMapper {
    /**
     * Optional booleans become false except collapsable, which stays true unless r() is exactly
     * true. audios and newActions default to empty lists, while genres, authors, trackAuthors and
     * authorThumbs stay null when absent. cacheVersion falls back to 0.
     */
    @Throws(JSONException::class)
    fun toPlaylist(dto: AudioPlaylistDto): Playlist = Playlist(
        id = dto.getId(),
        ownerId = dto.t(),
        type = mapPlaylistType(dto.L(), dto.c()?.a()),
        subtype = extractAlbumType(dto),
        album = dto.s()?.let { toPlaylistLink(it) },
        original = dto.l()?.let { toPlaylistLink(it) },
        title = dto.getTitle(),
        accessKey = dto.D(),
        description = dto.getDescription(),
        hasDescription = dto.Z() ?: false,
        cacheVersion = dto.V() ?: 0,
        thumb = dto.v()?.let { ThumbMapper.toThumb(it) },
        genres = dto.m()?.map { toGenre(it) },
        authorName = extractArtistName(dto),
        authorThumbs = dto.I()?.map { ThumbMapper.toThumb(it) },
        authors = dto.n()?.map { ArtistMapper.toArtist(it) },
        trackAuthors = dto.k()?.map { ArtistMapper.toArtist(it) },
        isFollowing = dto.a0() ?: false,
        isExplicit = dto.y(),
        createTime = dto.i(),
        updateTime = dto.N(),
        size = dto.a(),
        audios = dto.f()?.map { AudioMapper.toAudio(it) } ?: emptyList(),
        musicRestriction = dto.B()?.let { MusicRestrictionMapper().toMusicRestriction(it) },
        meta = dto.p()?.let { toPlaylistMeta(it) },
        permissions = dto.u()?.let { PlaylistPermissionsMapper.toPlaylistPermissions(it) },
        isMy = dto.H() ?: false,
        isOfficial = dto.x() ?: false,
        collapsable = dto.r() != true,
        searchLink = dto.K() ?: "",
        chartInfo = dto.e()?.let { toChartInfo(it) },
        allowsFeedShare = dto.Y() ?: false,
        numLikes = dto.o()?.toInt(),
        newActions = dto.b()?.map { toPlaylistAction(it) } ?: emptyList(),
        isPlaylistsEnabledInProfile = dto.j() ?: false,
    )

    /**
     * Prefers the e() of the first entry in n() when it is non-empty, then the e() of the first
     * entry in d() even if that is empty, and returns "" when both are missing; an empty n() list,
     * for example, falls through to d().
     */
    fun extractArtistName(dto: AudioPlaylistDto): String =
        dto.n()?.getOrNull(0)?.e()
            ?.takeIf { it.isNotEmpty() }
            ?: dto.d()?.getOrNull(0)?.e()
            ?: ""

    /**
     * Uses the value of c()'s b(), or "collection" when c() or its b() is null.
     */
    fun extractAlbumType(dto: AudioPlaylistDto): String =
        dto.c()?.b()?.getValue() ?: "collection"

    fun toChartInfo(dto: AudioChartInfoDto): ChartInfo = ChartInfo(
        id = dto.b() ?: 0,
        icon = when (dto.c()) {
            // Only these four states get their own icon; any other state, null included, falls to
            // NONE.
            AudioChartInfoDto.StateDto.MOVED_DOWN -> ChartInfo.ChartIconCode.MOVED_DOWN
            AudioChartInfoDto.StateDto.MOVED_UP -> ChartInfo.ChartIconCode.MOVED_UP
            AudioChartInfoDto.StateDto.NEW_RELEASE -> ChartInfo.ChartIconCode.NEW_RELEASE
            AudioChartInfoDto.StateDto.NO_CHANGES -> ChartInfo.ChartIconCode.NO_CHANGES
            else -> ChartInfo.ChartIconCode.NONE
        },
        icons = dto.a()?.map {
            ChartIcon(
                url = it.b(),
                width = it.getWidth(),
                height = it.getHeight(),
            )
        },
    )

    fun toGenre(dto: AudioGenreDto): Genre = Genre(
        id = dto.getId(),
        name = dto.a(),
    )

    fun toPlaylistAction(dto: AudioPlaylistActionDto): PlaylistAction = PlaylistAction(
        type = dto.b().getValue(),
        icon = dto.a().getValue(),
    )

    fun toPlaylistLink(dto: AudioPlaylistOriginalFollowedDto): PlaylistLink = PlaylistLink(
        ownerId = dto.c(),
        id = dto.b(),
        accessKey = dto.a(),
    )

    /**
     * The view is compact only when a() equals COMPACT; a null or other view gives false.
     */
    fun toPlaylistMeta(dto: AudioPlaylistMetaDto): PlaylistMeta = PlaylistMeta(
        isCompactView = dto.a() == AudioPlaylistViewDto.COMPACT
    )

    /**
     * The when covers every playlist type with no else branch, so a new AudioPlaylistTypeDto
     * constant must be handled here for this to compile.
     */
    fun mapPlaylistType(
        type: AudioPlaylistTypeDto,
        category: AudioPlaylistAlbumItemDto.TypeDto?
    ): Int = when (type) {
        AudioPlaylistTypeDto.GENERATED, AudioPlaylistTypeDto.UGC -> 0
        // Albums split by category: ALBUM with EP gives 2, COLLECTION gives 3 and SINGLE gives 4,
        // while a null or any other category gives 1.
        AudioPlaylistTypeDto.ALBUM -> when (category) {
            AudioPlaylistAlbumItemDto.TypeDto.EP -> 2
            AudioPlaylistAlbumItemDto.TypeDto.COLLECTION -> 3
            AudioPlaylistAlbumItemDto.TypeDto.SINGLE -> 4
            else -> 1
        }

        AudioPlaylistTypeDto.CHAT -> 5
    }
}
