/*
 * Base media container link whose load simply awaits the subclass's loadContainer, which may
 * return null.
 */
package com.vk.tv.data.common

import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.container.TvMediaContainerLink

abstract class TvMediaLoader : TvMediaContainerLink {
    suspend fun load() = loadContainer()
    abstract suspend fun loadContainer(): TvMediaContainer?
}
