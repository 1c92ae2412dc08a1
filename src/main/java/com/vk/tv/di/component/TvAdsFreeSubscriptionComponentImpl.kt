/*
 * Assembles the ads-free subscription interactor from three parts: a trap repository it creates
 * itself, the ads-free repository of TvRepositoryComponent, and the auth bridge taken from
 * UserProvider. Each piece is built lazily, so nothing runs until adsFreeInteractor is first read.
 * The Factory resolves TvRepositoryComponent through the Resolver.
 */
package com.vk.tv.di.component

import com.vk.tv.data.network.user.loader.UserInfoLoader
import com.vk.tv.data.repository.TvAdsFreeTrapRepositoryImpl
import com.vk.tv.domain.repository.TvAdsFreeTrapRepository
import com.vk.tv.features.adsfree.domain.TvAdsFreeSubscriptionInteractor
import com.vk.tv.features.adsfree.domain.TvAdsFreeSubscriptionInteractorImpl
import kotlin.lazy
import app.di2.Factory as ComponentFactory
import app.di2.Resolver
import provider.UserProvider

internal class TvAdsFreeSubscriptionComponentImpl(
    tvRepositoryComponent: TvRepositoryComponent,
) : TvAdsFreeSubscriptionComponent {
    /**
     * UserProvider is read inside the lazy block rather than in the constructor.
     */
    private val authBridge by lazy { UserProvider.authBridgeLazy().value }
    /**
     * Public on the class but not on the interface. It is built once with a new UserInfoLoader and
     * shared with the interactor.
     */
    val trapInfoRepository: TvAdsFreeTrapRepository by lazy { TvAdsFreeTrapRepositoryImpl(UserInfoLoader()) }
    override val adsFreeInteractor: TvAdsFreeSubscriptionInteractor by lazy {
        TvAdsFreeSubscriptionInteractorImpl(
            tvAdsTrapRepository = trapInfoRepository,
            adsFreeRepository = tvRepositoryComponent.adsFreeRepository,
            authBridge = authBridge,
        )
    }

    class Factory : ComponentFactory<TvAdsFreeSubscriptionComponent> {
        override fun create(c: Resolver): TvAdsFreeSubscriptionComponent {
            return TvAdsFreeSubscriptionComponentImpl(
                tvRepositoryComponent = c.resolve(TvRepositoryComponent::class),
            )
        }
    }
}
