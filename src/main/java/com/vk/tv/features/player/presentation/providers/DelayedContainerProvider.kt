/*
 * Serves a container that is already in hand, together with a fixed playlist as content, and emits
 * the container after a one-second pause.
 */
package com.vk.tv.features.player.presentation.providers

import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.features.player.presentation.TvContentSource
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Single

internal class DelayedContainerProvider(
    private val container: TvMediaContainer,
    private val playlist: TvPlaylist,
) : TvContentSource() {
    override val content: TvContent
        get() = playlist

    /**
     * delay without a scheduler argument emits on RxJava's computation scheduler, one second after
     * each subscription.
     */
    override fun observeContainer(): Single<TvMediaContainer> = Single.just(container).delay(1L, TimeUnit.SECONDS)
}
