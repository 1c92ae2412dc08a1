/*
 * Builds the related-audio component, and the component creates its repository with a new data
 * source on first access. The factory ignores the resolver and returns a new component on each
 * call.
 */
package com.vk.tv.features.relatedaudio.di

import com.vk.tv.features.relatedaudio.data.datasource.RelatedAudioDataSource
import app.di2.Factory as ComponentFactory
import app.di2.Resolver
import kotlin.lazy
import repository.TvRelatedAudioRepository
import repository.TvRelatedAudioRepositoryImpl

class TvRelatedAudioComponentImpl : TvRelatedAudioComponent {
    /**
     * Lazy, so each component instance builds at most one repository.
     */
    override val relatedAudioRepository: TvRelatedAudioRepository by lazy {
        TvRelatedAudioRepositoryImpl(
            dataSource = RelatedAudioDataSource(),
        )
    }

    class RelatedAudioComponentFactory : ComponentFactory<TvRelatedAudioComponent> {
        override fun create(provider: Resolver): TvRelatedAudioComponent = TvRelatedAudioComponentImpl()
    }
}
