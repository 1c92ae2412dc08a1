/*
 * Builds the media list for search results. Videos pass a filter, then TvVideoMapper turns each
 * one into TvPlayableContent. Owner and audio profiles are looked up in ProfileRepository, with
 * fallbacks when the lookup finds nothing. An optional all-results entry is added last.
 */
package com.vk.tv.data.common.provider

import com.vk.api.generated.video.dto.VideoVideoFullDto
import com.vk.catalog2.core.api.dto.buttons.CatalogButtonOpenSection
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.profile.TvDistributor
import com.vk.tv.domain.model.media.profile.TvMusician
import com.vk.tv.domain.model.media.profile.TvMusicians
import com.vk.tv.features.search.main.presentation.model.media.TvAllResults
import app.dto.DtoMapper
import app.tv.mapping.toMusician
import app.tv.mapper.TvVideoMapper

class MediaResultsProvider(
    private val profileSource: ProfileRepository,
    private val videos: List<VideoVideoFullDto>,
    private val allResultsButton: CatalogButtonOpenSection? = null,
) {
    fun toTvMediaResults(): List<TvMedia> {
        // Only videos without a files url and without a link are mapped
        return videos.filter {
            it.files?.external.isNullOrEmpty() && it.link.isNullOrEmpty()
        }.mapNotNull {
            // A video whose mapping gives null is dropped by mapNotNull.
            TvVideoMapper.toPlayableContent(DtoMapper.mapVideo(it),
                {
                    // The owner is looked up in profileSource first, and the artist list is used
                    // only when no profile is found.
                    val v = profileSource.findProfile(it.ownerId)
                    if (v != null) {
                        v
                    } else {
                        // Artists that fail to map are dropped. If none remain, or the video has
                        // no artists, the owner is null instead of an empty TvMusicians.
                        it.artists?.map { artist -> DtoMapper.mapAudioArtist(artist).toMusician().getOrNull() as TvMusician? }
                            ?.filterNotNull()
                            ?.takeIf { it.isNotEmpty() }
                            ?.let { TvMusicians(it) }
                    }
                },
                audioProfileProvider = {
                    val profile = profileSource.findProfile(it.distributorId)
                    if (profile != null) {
                        profile
                    } else {
                        // A distributor absent from profileSource still gets a bare TvDistributor
                        // built from its id alone. The result is null only when the video has no
                        // distributorId.
                        val id = it.distributorId
                        if (id == null) {
                            null
                        } else {
                            TvDistributor(id = id.value)
                        }
                    }
                },
            ).getOrNull() as TvPlayableContent?
        }.let {
            buildList {
                addAll(it)
                // The button is added after all videos, so it is always the last element. Its
                // sectionId is used as the trackCode.
                allResultsButton?.let { button ->
                    add(
                        TvAllResults(
                            title = button.title,
                            trackCode = button.sectionId,
                        )
                    )
                }
            }
        }
    }
}
