/*
 * Builds each mapper on first read through explicit Lazy fields. The Application passed in by the
 * Factory feeds only the general Mapper.
 */
package com.vk.tv.di.component

import android.app.Application
import app.di2.Factory as ComponentFactory
import app.di2.Resolver
import mappers.Mapper
import mappers.PlaybackMapper

internal class TvMapperComponentImpl(
    application: Application
) : TvMapperComponent {
    class Factory(private val application: Application) : ComponentFactory<TvMapperComponent> {
        override fun create(c: Resolver): TvMapperComponent =
            TvMapperComponentImpl(application)
    }

    /**
     * The lambda captures the constructor parameter application, which is not stored as a
     * property.
     */
    private val lazyMapper: Lazy<Mapper> = lazy {
        Mapper(application)
    }

    private val lazyPlaybackMapper: Lazy<PlaybackMapper> = lazy {
        PlaybackMapper()
    }

    override val mapper: Mapper get() = lazyMapper.value
    override val playbackMapper: PlaybackMapper get() = lazyPlaybackMapper.value
}
