/*
 * Supplies the player with the container loaded for the content it was opened on, or fails when
 * there is none. The title comes from the referer; the other fields are only carried for callers.
 */
package com.vk.tv.features.player.presentation.providers

import app.tv.repository.TvCatalogRepository
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.domain.repository.ConnectionStabilityRepository
import com.vk.tv.domain.usecases.VideoContainerUseCase
import com.vk.tv.features.player.presentation.TvContentSource
import io.reactivex.rxjava3.core.Single

/**
 * The player opened on a piece of content (a video, stream, show or playlist) of a section: the
 * container loaded for that content.
 */
internal class ContentProvider(
    private val initialContent: TvContent?,
    val sectionType: TvSection.Type,
    val deeplinkScheme: Boolean,
    val connectionStabilityRepository: ConnectionStabilityRepository,
    val playlistId: String?,
    val referer: String?,
    private val catalogRepository: TvCatalogRepository,
) : TvContentSource() {
    /**
     * Null when no referer was given.
     */
    override val title: String? get() = referer

    override val content: TvContent? get() = initialContent

    override fun observeContainer(): Single<TvMediaContainer> {
        // Without initial content, the Single fails with IllegalStateException instead of loading.
        val content = initialContent ?: return Single.error(IllegalStateException("can't get content"))
        // A new VideoContainerUseCase over the catalog repository is built on every call.
        return VideoContainerUseCase(catalogRepository).loadContent(content)
    }
}
