/*
 * Maps video albums to TV shows via toShowResult, with owners resolved through the shared
 * ProfileProvider. Albums whose result fails are left out, and the rest keep their input order.
 */
package com.vk.tv.data.common.provider

import com.vk.api.generated.video.dto.VideoVideoAlbumFullDto
import com.vk.tv.domain.model.media.TvContent
import app.dto.DtoMapper as SectionDtoMapper
import app.tv.mapping.toShowResult

class ShowMapper(
    private val profileProvider: ProfileProvider,
    private val albums: List<VideoVideoAlbumFullDto>
) {

    fun mapToShows(): List<TvContent> {
        return buildList {
            // A missing owner profile triggers error(), which throws IllegalStateException inside
            // the owner lambda.
            albums.forEach { tvMediaAlbum ->
                SectionDtoMapper.mapVideoAlbum(tvMediaAlbum).toShowResult { album ->
                    profileProvider.findProfile(album.ownerId) ?: error("Can't find profile")
                }.onSuccess { show ->
                    add(show)
                }
            }
        }
    }
}
