/*
 * Builds the pincode component: the factory takes the auth bridge from the profile component and a
 * subscriber from the queue sync component, and the implementation builds the repository from
 * them.
 */
package com.vk.tv.features.auth.profile.pincode.di

import com.vk.tv.base.auth.TvAuthBridge
import com.vk.tv.features.auth.profile.di.TvProfileComponent
import com.vk.tv.features.auth.profile.pincode.data.PincodeRepository as TvPincodeRepository
import com.vk.tv.features.auth.profile.pincode.data.TvPincodeRepositoryImpl
import app.di2.Factory as ComponentFactory
import app.di2.Resolver
import kotlin.lazy
import app.syncapi.Subscriber
import com.vk.queue.di.QueueSyncComponent

class TvPincodeComponentImpl(private val authBridge: TvAuthBridge, private val queue: Subscriber) : TvPincodeComponent {
    /**
     * Built on first read and reused after that, since Kotlin's lazy is synchronized by default.
     */
    override val pincodeRepository: TvPincodeRepository by lazy { TvPincodeRepositoryImpl(queue, authBridge) }

    internal class TvPincodeComponentFactory : ComponentFactory<TvPincodeComponent> {
        override fun create(provider: Resolver): TvPincodeComponent = TvPincodeComponentImpl(
            authBridge = provider.resolve(TvProfileComponent::class).authBridge,
            queue = provider.resolve(QueueSyncComponent::class).subscriber(),
        )
    }
}
