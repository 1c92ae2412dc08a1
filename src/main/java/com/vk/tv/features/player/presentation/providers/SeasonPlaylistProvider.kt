/*
 * Supplies the player with the series playlist: its title, the playlist as content, and its
 * container loaded from the catalog repository.
 */
package com.vk.tv.features.player.presentation.providers

import app.tv.repository.TvCatalogRepository
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.repository.ConnectionStabilityRepository
import com.vk.tv.domain.usecases.VideoContainerUseCase
import com.vk.tv.features.player.presentation.TvContentSource
import io.reactivex.rxjava3.core.Single
import mediacontainer.AnnounceRepository

/**
 * The player opened on a series: the series playlist's container, starting from the season
 * playlist startFrom and the video currentVideo.
 */
internal class SeasonPlaylistProvider(
    private val playlist: TvPlaylist,
    val startFrom: Int,
    val currentVideo: TvPlayableContent?,
    val mediaContainerStore: AnnounceRepository,
    val connectionStabilityRepository: ConnectionStabilityRepository,
    private val catalogRepository: TvCatalogRepository,
) : TvContentSource() {
    /**
     * Never null, unlike providers whose title depends on optional input.
     */
    override val title: String get() = playlist.title

    override val content: TvContent get() = playlist

    /**
     * Loads the container for the whole playlist; startFrom and currentVideo are not used in this
     * load.
     */
    override fun observeContainer(): Single<TvMediaContainer> =
        VideoContainerUseCase(catalogRepository).loadContent(playlist)
}
