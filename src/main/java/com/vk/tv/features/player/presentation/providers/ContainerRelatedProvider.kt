package com.vk.tv.features.player.presentation.providers

import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.repository.ConnectionStabilityRepository
import com.vk.tv.features.player.presentation.TvContentSource
import io.reactivex.rxjava3.core.Single

/**
 * ContainerProvider when related videos go into the playlist: the stored container, with the
 * video that plays as the content when there is no playlist.
 */
internal class ContainerRelatedProvider(
    val currentVideoContent: TvPlayableContent?,
    val connectionStabilityRepository: ConnectionStabilityRepository,
    private val playlist: TvPlaylist?,
    private val mediaContainer: TvMediaContainer,
) : TvContentSource() {
    override val content: TvContent? get() = playlist ?: currentVideoContent

    override fun observeContainer(): Single<TvMediaContainer> = Single.just(mediaContainer)
}
