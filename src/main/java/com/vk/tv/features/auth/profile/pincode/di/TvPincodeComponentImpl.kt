package com.vk.tv.features.auth.profile.pincode.di

import com.vk.tv.base.auth.TvAuthBridge as AuthBridge
import com.vk.tv.features.auth.profile.di.TvProfileComponent
import com.vk.tv.features.auth.profile.pincode.data.PincodeRepository as TvPincodeRepository
import com.vk.tv.features.auth.profile.pincode.data.TvPincodeRepositoryImpl
import app.di2.Factory as ComponentFactory
import app.di2.Resolver as ComponentProvider
import kotlin.lazy as lazyUnscoped

class TvPincodeComponentImpl(private val authBridge: AuthBridge) : TvPincodeComponent {
    /**
     * The repository is built on first access and reuses the auth bridge passed in.
     */
    override val pincodeRepository: TvPincodeRepository by lazyUnscoped { TvPincodeRepositoryImpl(authBridge) }

    internal class TvPincodeComponentFactory : ComponentFactory<TvPincodeComponent> {
        /**
         * Takes the auth bridge from TvProfileComponent, so that component must be resolvable
         * through the provider.
         */
        override fun create(provider: ComponentProvider): TvPincodeComponent = TvPincodeComponentImpl(
            authBridge = provider.resolve(TvProfileComponent::class).authBridge,
        )
    }
}
