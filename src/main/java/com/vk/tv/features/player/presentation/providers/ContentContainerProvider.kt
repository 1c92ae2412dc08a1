/*
 * Loads the editorial container for the initial content and, for videos with a profile id, also
 * fetches a profile playlist that replaces what content reports. The container itself is passed
 * through unchanged.
 */
package com.vk.tv.features.player.presentation.providers

import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.domain.usecases.VideoContainerUseCase
import com.vk.tv.features.player.presentation.TvContentSource
import io.reactivex.rxjava3.core.Single
import app.tv.repository.TvCatalogRepository
import app.tv.content.getProfileId

internal class ContentContainerProvider(
    private val initialContent: TvContent,
    @Suppress("unused") private val sectionType: TvSection.Type?,
    private val containerRepository: TvCatalogRepository,
) : TvContentSource() {
    /**
     * Written only inside the zip callback, so it stays null until both Singles succeed; until
     * then content falls back to initialContent.
     */
    private var selectedPlaylist: TvPlaylist? = null

    override val content: TvContent
        get() = selectedPlaylist ?: initialContent

    override fun observeContainer(): Single<TvMediaContainer> {
        val editorialContainer = VideoContainerUseCase(containerRepository).loadContent(initialContent)
        // Non-video content, or a video whose owner yields no profile id, gets the editorial
        // container alone, and selectedPlaylist is left untouched.
        val video = initialContent as? TvVideo ?: return editorialContainer
        val durationMs = video.owner.getProfileId() ?: return editorialContainer
        val sizeLimit = video.id
        // Receives the video id (held in sizeLimit) and the owner's profile id (held in
        // durationMs). If either Single fails, zip fails, so a playlist error also loses the
        // editorial container.
        val playlistForUser = containerRepository.getProfilePlaylists(sizeLimit, durationMs, video.owner)
        // The container is passed through; the playlist only replaces the shown content.
        return Single.zip(editorialContainer, playlistForUser) { container, selected ->
            selectedPlaylist = selected
            container
        }
    }
}
