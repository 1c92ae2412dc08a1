/*
 * Builds the plain and Rx user-state change listeners from an auth bridge and the matching
 * subscription repository. The factory resolves TvBridgeComponent and TvRepositoryComponent, and
 * each listener is created on first access through Kotlin's lazy and then reused.
 */
package com.vk.tv.di.component

import com.vk.tv.base.auth.TvAuthBridge
import com.vk.tv.utils.state.impl.RxTvUserStateChangeListener
import com.vk.tv.utils.state.impl.TvUserStateChangeListenerImpl
import app.di2.Factory as DiComponentFactory
import app.di2.Resolver
import kotlin.lazy
import repositories.SubscriptionsRepository
import rxrepositories.SubscriptionsRepository as RxSubscriptionsRepository
import userstate.RxUserStateChangeListener
import userstate.UserStateChangeListener

/**
 * The constructor is internal, so instances can only be created by code in the same module, such
 * as the nested factory.
 */
class TvUserStateChangeListenerComponentImpl internal constructor(
    private val authBridge: TvAuthBridge,
    private val profileRepository: SubscriptionsRepository,
    private val profileRepositoryRx: RxSubscriptionsRepository
) : TvUserStateChangeListenerComponent {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still build one listener.
     * Both listeners share authBridge.
     */
    override val userStateChangeListener: UserStateChangeListener by lazy { createUserStateChangeListener() }
    override val rxUserStateChangeListener: RxUserStateChangeListener by lazy { createRxUserStateChangeListener() }

    class TvUserStateChangeListenerComponentFactory :
        DiComponentFactory<TvUserStateChangeListenerComponent> {
        /**
         * Declares the Impl type as its return type, which satisfies the interface's return type.
         * TvRepositoryComponent is resolved twice, once for each repository.
         */
        override fun create(diProvider: Resolver): TvUserStateChangeListenerComponentImpl {
            return TvUserStateChangeListenerComponentImpl(
                authBridge = diProvider.resolve(TvBridgeComponent::class).authBridge,
                profileRepository = diProvider.resolve(TvRepositoryComponent::class).subscriptionsRepository,
                profileRepositoryRx = diProvider.resolve(TvRepositoryComponent::class).rxSubscriptionsRepository
            )
        }
    }

    companion object {
        private fun TvUserStateChangeListenerComponentImpl.createUserStateChangeListener() =
            TvUserStateChangeListenerImpl(
                authBridge = authBridge,
                profileRepository = profileRepository
            )

        private fun TvUserStateChangeListenerComponentImpl.createRxUserStateChangeListener() =
            RxTvUserStateChangeListener(
                authBridge = authBridge,
                rxProfileRepository = profileRepositoryRx
            )
    }
}
