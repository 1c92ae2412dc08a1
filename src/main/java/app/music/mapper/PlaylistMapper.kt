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
     * Absent flags become false, absent counts 0, and absent tracks and actions become empty
     * lists, while genres, photos and artists stay null. isAvailable is true unless the DTO says
     * true, so a missing value counts as available.
     */
    fun toPlaylist(dto: AudioPlaylistDto) = Playlist(
        id = dto.getId(),
        ownerId = dto.t(),
        typeId = dto.F().toTypeCode(),
        type = getAlbumTypeName(dto),
        original = dto.r()?.toPlaylistLink(),
        followed = dto.k()?.toPlaylistLink(),
        title = dto.getTitle(),
        description = dto.B(),
        descriptionForSharing = dto.i(),
        descriptionIsEmpty = dto.N() ?: false,
        followersCount = dto.I() ?: 0,
        imageThumb = dto.x()?.let(ThumbMapper::toThumb),
        genres = dto.l()?.map { it.toGenre() },
        artist = getArtistName(dto),
        photo = dto.D()?.map(ThumbMapper::toThumb),
        mainArtists = dto.m()?.map(ArtistMapper::toArtist),
        featuredArtists = dto.j()?.map(ArtistMapper::toArtist),
        isFavorite = dto.P() ?: false,
        isExplicit = dto.z(),
        isMain = dto.h(),
        isOfficial = dto.H(),
        accessKey = dto.a(),
        tracks = dto.g()?.map(MusicTrackMapper::toMusicTrack) ?: listOf(),
        dynamicRestriction = dto.A()?.let { MusicRestrictionMapper().toMusicDynamicRestriction(it) },
        meta = dto.o()?.toPlaylistMeta(),
        permissions = dto.u()?.toPlaylistPermissions(),
        hasIntroBlock = dto.C() ?: false,
        hasNewTracks = dto.y() ?: false,
        isAvailable = dto.p() != true,
        subtitle = dto.E() ?: "",
        chartInfo = dto.f()?.toChartInfo(),
        isSponsored = dto.M() ?: false,
        trackCount = dto.n()?.toInt(),
        actions = dto.b()?.map { it.toPlaylistAction() } ?: listOf()
    )

    /**
     * The first main artist is used only if its name is non-empty. Otherwise the first entry of
     * d() is used even if empty, and "" if neither exists.
     */
    fun getArtistName(dto: AudioPlaylistDto) = dto.m()?.getOrNull(0)?.g().takeIf { !it.isNullOrEmpty() }
        ?: dto.d()?.getOrNull(0)?.g()
        ?: ""

    /**
     * Falls back to "collection" when either level is null.
     */
    fun getAlbumTypeName(dto: AudioPlaylistDto) = dto.c()?.c() ?: "collection"

    /**
     * A missing position becomes 0, and a null or unlisted state shows no icon.
     */
    fun AudioChartInfoDto.toChartInfo() = ChartInfo(a() ?: 0, when (b()) {
        AudioChartInfoDto.StateDto.MOVED_DOWN -> ChartInfo.ChartIconCode.MOVED_DOWN
        AudioChartInfoDto.StateDto.MOVED_UP -> ChartInfo.ChartIconCode.MOVED_UP
        AudioChartInfoDto.StateDto.NEW_RELEASE -> ChartInfo.ChartIconCode.NEW_RELEASE
        AudioChartInfoDto.StateDto.NO_CHANGES -> ChartInfo.ChartIconCode.NO_CHANGES
        else -> ChartInfo.ChartIconCode.NONE
    })

    fun AudioGenreDto.toGenre() = Genre(getId(), a())

    fun AudioPlaylistActionDto.toPlaylistAction() = PlaylistAction(b().c(), a().c())

    fun AudioPlaylistOriginalFollowedDto.toPlaylistLink() = PlaylistLink(c(), b(), a())

    /**
     * True only for COMPACT. A null view is not compact.
     */
    fun AudioPlaylistMetaDto.toPlaylistMeta() = PlaylistMeta(a() == AudioPlaylistViewDto.COMPACT)

    /**
     * Arguments are positional, so their order must match the PlaylistPermissions constructor.
     * Each null becomes false.
     */
    fun AudioPlaylistPermissionsDto.toPlaylistPermissions() = PlaylistPermissions(f() ?: false, c() ?: false, d() ?: false, h() ?: false, a() ?: false, b() ?: false, g() ?: false)

    /**
     * ALBUM gives 1 and CHAT gives 3. Every other type collapses to 0.
     */
    fun AudioPlaylistDto.TypeDto.toTypeCode() = when (this) {
        AudioPlaylistDto.TypeDto.ALBUM -> 1
        AudioPlaylistDto.TypeDto.CHAT -> 3
        else -> 0
    }
}
