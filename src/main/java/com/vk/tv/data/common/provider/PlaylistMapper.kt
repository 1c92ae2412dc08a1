/*
 * Maps video albums to TV playlists, resolving each album's owner through the shared
 * ProfileProvider and keeping only albums whose mapping succeeds.
 */
package com.vk.tv.data.common.provider

import com.vk.api.generated.video.dto.VideoVideoAlbumFullDto
import com.vk.tv.domain.model.media.TvContent
import app.dto.DtoMapper as SectionDtoMapper
import app.tv.mapper.TvPlaylistMapper

class PlaylistMapper(
    private val profileProvider: ProfileProvider,
    private val albums: List<VideoVideoAlbumFullDto>
) {

    fun mapToPlaylists(): List<TvContent> {
        return buildList {
            // A missing owner profile calls error(), which throws IllegalStateException inside the
            // owner lambda.
            albums.forEach { tvMediaAlbum ->
                TvPlaylistMapper.toTvPlaylist(SectionDtoMapper.mapVideoAlbum(tvMediaAlbum)) { album ->
                    profileProvider.findProfile(album.ownerId) ?: error("Can't find profile")
                }.onSuccess { playlist ->
                    add(playlist)
                }
            }
        }
    }
}
