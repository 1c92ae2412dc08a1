/*
 * Builds the embedded-auth use cases on top of one repository, with the auth bridge taken from the
 * bridge component. Each member is created lazily on first access and then cached for the life of
 * this component. The nested factory resolves the bridge component from a Resolver and passes it
 * in.
 */
package com.vk.tv.features.auth.embedded.di

import com.vk.tv.di.component.TvBridgeComponent
import com.vk.tv.features.auth.embedded.data.TvEmbeddedDataRepository
import com.vk.tv.features.auth.embedded.data.TvEmbeddedDataRepositoryImpl
import com.vk.tv.features.auth.embedded.domain.TvEmbeddedAuthGetQrCodeUseCase
import com.vk.tv.features.auth.embedded.domain.TvEmbeddedAuthLoginByTokenUseCase
import app.di2.Factory as ComponentFactory
import app.di2.Resolver
import kotlin.lazy

class TvEmbeddedAuthComponentImpl(
    private val bridgeComponent: TvBridgeComponent,
) : TvEmbeddedAuthComponent {

    /**
     * Both use cases receive this same instance.
     */
    val repository: TvEmbeddedDataRepository
        by lazy { TvEmbeddedDataRepositoryImpl() }

    override val qrCodeUseCase: TvEmbeddedAuthGetQrCodeUseCase
        by lazy {
            TvEmbeddedAuthGetQrCodeUseCase(
                repository = repository,
            )
        }

    /**
     * Unlike the QR use case, login also needs the auth bridge.
     */
    override val loginUseCase: TvEmbeddedAuthLoginByTokenUseCase
        by lazy {
            TvEmbeddedAuthLoginByTokenUseCase(
                repository = repository,
                authBridge = bridgeComponent.authBridge,
            )
        }

    class TvEmbeddedAuthComponentFactory : ComponentFactory<TvEmbeddedAuthComponent> {

        /**
         * Returns the concrete implementation, which is narrower than the interface type the
         * factory is declared for.
         */
        override fun create(
            provider: Resolver,
        ): TvEmbeddedAuthComponentImpl = TvEmbeddedAuthComponentImpl(
            bridgeComponent = provider.resolve(TvBridgeComponent::class),
        )
    }
}
