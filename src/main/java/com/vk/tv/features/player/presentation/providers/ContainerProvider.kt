package com.vk.tv.features.player.presentation.providers

import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.features.player.presentation.TvContentSource
import io.reactivex.rxjava3.core.Single

/**
 * The player opened on a container another screen stored: that container, within the playlist
 * it came from, if any.
 */
internal class ContainerProvider(
    private val mediaContainer: TvMediaContainer,
    private val playlist: TvPlaylist?,
) : TvContentSource() {
    override val content: TvContent? get() = playlist

    override fun observeContainer(): Single<TvMediaContainer> = Single.just(mediaContainer)
}
