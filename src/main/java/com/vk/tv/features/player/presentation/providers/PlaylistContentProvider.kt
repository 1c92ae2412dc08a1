package com.vk.tv.features.player.presentation.providers

import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.features.player.presentation.TvContentSource
import io.reactivex.rxjava3.core.Single

/**
 * The content of the playlist the player was opened from (playlistId), over the screen's
 * provider: the same container and content, under the playlist's id.
 */
internal class PlaylistContentProvider(
    private val provider: TvContentSource,
    val playlistId: String?,
) : TvContentSource() {
    override val title: String? get() = provider.title

    override val content: TvContent? get() = provider.content

    override fun observeContainer(): Single<TvMediaContainer> = provider.observeContainer()
}
