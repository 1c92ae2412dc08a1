/*
 * Maps video albums to TvShow results, taking each owner from ProfileRepository. Albums whose
 * mapping gives null are left out, and the order is kept.
 */
package com.vk.tv.data.common.provider

import com.vk.api.generated.video.dto.VideoVideoAlbumFullDto
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.content.TvShow
import app.dto.DtoMapper
import app.tv.mapping.toShowResult

class ShowsProvider(
    private val profileSource: ProfileRepository,
    private val albums: List<VideoVideoAlbumFullDto>,
) {
    fun toTvShows(): List<TvContent> {
        val result = mutableListOf<TvContent>()
        for (album in albums) {
            val show = DtoMapper.mapVideoAlbum(album).toShowResult {
                // error() throws IllegalStateException when the owner is absent from
                // profileSource, instead of passing null on.
                profileSource.findProfile(it.ownerId) ?: error("Can't find profile")
            }.getOrNull() as TvShow?

            if (show != null) {
                result += show
            }
        }
        return result
    }
}
