/*
 * Wires the player factory component: the nested factory resolves the repository component for its
 * database repository, which the provider later receives.
 */
package com.vk.tv.features.player.presentation.di

import com.vk.tv.di.component.TvRepositoryComponent
import com.vk.tv.features.player.presentation.providers.TvPlayerFactoryProvider
import com.vk.tv.domain.repository.TvDbRepository
import app.di2.Factory as ComponentFactory
import app.di2.Resolver
import kotlin.lazy

internal class TvPlayerFactoryComponentImpl(
    private val tvDbRepository: TvDbRepository,
) : TvPlayerFactoryComponent {

    /**
     * Built on first read, then the same provider instance is returned on every later read.
     */
    override val playerFactoryProvider: TvPlayerFactoryProvider
        by lazy {
            TvPlayerFactoryProvider(
                tvDbRepository = tvDbRepository,
            )
        }

    class Factory : ComponentFactory<TvPlayerFactoryComponent> {
        override fun create(provider: Resolver): TvPlayerFactoryComponentImpl {
            return TvPlayerFactoryComponentImpl(
                tvDbRepository = provider.resolve(TvRepositoryComponent::class).tvDbRepository,
            )
        }
    }
}
