package com.vk.tv.data.common.rx

import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import io.reactivex.rxjava3.core.Single

abstract class TvMediaLoader : TvMediaContainerLink {
    /**
     * This mirrors the suspend loader and returns the Single from loadContainer without wrapping it.
     */
    fun load() = loadContainer()
    abstract fun loadContainer(): Single<TvMediaContainer>
}
