/*
 * Creates the video player pool lazily, one pool per component instance. It uses the global
 * application context holder rather than injected dependencies.
 */
package com.vk.tv.di.component

import com.vk.core.util.AppContextHolder
import com.vk.tv.utils.VideoPlayerPool
import kotlin.lazy
import factory.KeyedComponentFactory
import factory.KeyedComponentProvider
import scope.DiScope

class TvPlayerPoolComponentImpl : TvPlayerPoolComponent {
    companion object

    /**
     * The key is not used, and each call yields a new component with its own pool.
     */
    class Factory : KeyedComponentFactory<TvPlayerPoolComponent, DiScope> {
        override fun create(
            keyedComponentProvider: KeyedComponentProvider<DiScope>,
            key: DiScope
        ): TvPlayerPoolComponent = TvPlayerPoolComponentImpl()
    }

    /**
     * Three players built on the application context; they are paused while hidden.
     */
    override val tvPlayerPool: VideoPlayerPool by lazy {
        VideoPlayerPool(3, AppContextHolder.context, pauseWhenHidden = true)
    }
}
