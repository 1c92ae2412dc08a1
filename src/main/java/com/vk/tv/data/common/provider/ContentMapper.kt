/*
 * Turns full video DTOs into TV content items. Videos with external files or a platform set are
 * filtered out. Each remaining video goes through the section mapper and then the playable-content
 * mapper, whose selectors look up musicians and the distributor in the shared ProfileProvider
 * first. Videos whose mapping fails are left out.
 */
package com.vk.tv.data.common.provider

import com.vk.api.generated.video.dto.VideoVideoFullDto
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.profile.TvDistributor
import com.vk.tv.domain.model.media.profile.TvMusicians
import dtomapping.SectionDtoMapper
import app.tv.mapping.AudioArtistMapper
import app.tv.mapping.VideoDtoMapper

class ContentMapper(
    private val profileProvider: ProfileProvider,
    private val videos: List<VideoVideoFullDto>
) {

    /**
     * The distributor falls back to a bare TvDistributor built from the owner id's value, and is
     * null only when ownerId is null.
     */
    fun mapToContents(): List<TvContent> {
        return buildList {
            videos
                .filter { item ->
                    item.files?.external.isNullOrEmpty() &&
                        item.platform.isNullOrEmpty()
                }
                .forEach { media ->
                    VideoDtoMapper.toPlayableContent(
                        model = SectionDtoMapper.fromVideo(media),
                        musicianSelector = { media ->
                            profileProvider.findProfile(media.userId) ?: run {
                                // With no profile for the user id, fall back to the main artists
                                // and drop any that fail to map. An empty list becomes null, so no
                                // empty TvMusicians is built.
                                val musicians = media.mainArtists?.mapNotNull { performer ->
                                    AudioArtistMapper.toMusician(SectionDtoMapper.fromArtist(performer)).getOrNull()
                                }?.ifEmpty { null }

                                musicians?.let { TvMusicians(it) }
                            }
                        },
                        distributorSelector = { media ->
                            profileProvider.findProfile(media.ownerId) ?: media.ownerId?.let { id ->
                                TvDistributor(id.value)
                            }
                        }
                    ).onSuccess { content ->
                        add(content)
                    }
                }
        }
    }
}
