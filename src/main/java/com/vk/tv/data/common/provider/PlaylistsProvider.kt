package com.vk.tv.data.common.provider

import com.vk.api.generated.video.dto.VideoVideoAlbumFullDto
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.content.TvPlaylist
import app.dto.DtoMapper
import app.tv.mapper.TvPlaylistMapper

class PlaylistsProvider(
    private val profileSource: ProfileRepository,
    private val albums: List<VideoVideoAlbumFullDto>,
    private val sectionTitle: String?,
) {
    /**
     * Albums whose mapping result is a failure, or null, are skipped, and order is kept.
     */
    fun toTvPlaylists(): List<TvContent> {
        val result = mutableListOf<TvContent>()
        for (album in albums) {
            // The profile lookup throws IllegalStateException rather than returning null when the
            // owner is missing from profileSource.
            // The built playlist has no layout style, so the section title is not needed to map it.
            val playlist = TvPlaylistMapper.toTvPlaylist(
                DtoMapper.mapVideoAlbum(album),
                getOwner = { albumDto ->
                    profileSource.findProfile(albumDto.ownerId) ?: error("Can't find profile")
                },
            ).getOrNull() as TvPlaylist?
            if (playlist != null) {
                result += playlist
            }
        }
        return result
    }
}
