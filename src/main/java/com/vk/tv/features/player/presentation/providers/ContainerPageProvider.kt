/*
 * Supplies the media container for one page and timestamp by handing both to a
 * VideoContainerUseCase over the repository, and exposes the constructor's title unchanged.
 */
package com.vk.tv.features.player.presentation.providers

import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.usecases.VideoContainerUseCase
import com.vk.tv.features.player.presentation.TvContentSource
import io.reactivex.rxjava3.core.Single
import app.tv.repository.TvCatalogRepository

internal class ContainerPageProvider(
    private val pageNumber: Int,
    private val timestamp: Long,
    override val title: String,
    private val containerRepository: TvCatalogRepository,
) : TvContentSource() {
    /**
     * A new use case is built on every call, and nothing is cached in this class.
     */
    override fun observeContainer(): Single<TvMediaContainer> =
        VideoContainerUseCase(containerRepository).loadVideoContainer(pageNumber, timestamp)
}
