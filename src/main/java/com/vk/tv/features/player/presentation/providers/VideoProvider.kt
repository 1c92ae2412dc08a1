/*
 * Supplies the player with the container of one video. Each time the container is observed, it
 * builds a VideoContainerUseCase over the catalog repository and loads by videoId and ownerId. The
 * referer doubles as the title.
 */
package com.vk.tv.features.player.presentation.providers

import app.tv.repository.TvCatalogRepository
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.repository.ConnectionStabilityRepository
import com.vk.tv.domain.usecases.VideoContainerUseCase
import com.vk.tv.features.player.presentation.TvContentSource
import io.reactivex.rxjava3.core.Single

/**
 * The player opened on one video by its id: the feed that starts with that video.
 */
internal class VideoProvider(
    val videoId: Int,
    val ownerId: Long,
    val referer: String?,
    val trackCode: String?,
    val connectionStabilityRepository: ConnectionStabilityRepository,
    private val catalogRepository: TvCatalogRepository,
) : TvContentSource() {
    /**
     * The referer is returned as given, so a null referer means the source has no title.
     */
    override val title: String? get() = referer

    /**
     * Each call makes a fresh use case and returns its Single; nothing is kept between calls.
     */
    override fun observeContainer(): Single<TvMediaContainer> =
        VideoContainerUseCase(catalogRepository).loadVideoContainer(videoId, ownerId)
}
